/*
 * On each change of visible month, updates the year label, empties markedDays and requests that
 * month's repayments; markRepaymentDates refills markedDays when the response arrives.
 */
package com.quatatec.finance.ui.user.repayment;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

  class DateSelectListener implements OnMonthChangedListener {

        final RepaymentCalendarFragment fragment;
        DateSelectListener(RepaymentCalendarFragment f) {
            fragment = f;
        }
        
        @Override
        public void onMonthChanged(MaterialCalendarView calendarView, CalendarDay monthView) {
            // The calendar's own top bar is hidden in setupCalendar, so this label carries the
            // year.
            fragment. yearText.setText(monthView.getYear() + "");
            // Clear all the cached markers
            fragment.markedDays.clear();
            fragment.requestRepayments(monthView.getYear(), monthView.getMonth() + 1/*the month is 0 based*/);
        }

    }
