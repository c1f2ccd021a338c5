/*
 * Forwards a tapped day to RepaymentCalendarFragment: it shows the date text, looks up that day's
 * repayment note, then re-applies the dot markers.
 */
package com.quatatec.finance.ui.user.repayment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

 class DateClickListener implements OnDateSelectedListener {
        
        final RepaymentCalendarFragment fragment;
        DateClickListener(RepaymentCalendarFragment f) {
            fragment = f;
        }

        @Override
        public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay day, boolean selected) {
            fragment.showSelectedDate(day);
            fragment.showRepaymentForDate(day.getDate());
            // Runs last so that the white selected dot follows the newly selected day whenever
            // that day has a repayment.
            fragment.refreshMarkers();
        }
        
    }
