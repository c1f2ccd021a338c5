package com.quatatec.finance.ui.user.repayment;

import com.d.a.b_2;

  /**
   * When the visible month changes, the year label is updated, the old marks are dropped and that
   * month's data is requested.
   */
  class DateSelectListener implements com.d.a.s {

        final RepaymentCalendarFragment fragment;
        DateSelectListener(RepaymentCalendarFragment f) {
            fragment = f;
        }
        
        @Override
        public void a(com.d.a.k calendarView, b_2 monthView) {
            fragment. yearText.setText(monthView.b() + "");
            // Clear all the cached markers
            fragment.markedDays.clear();
            fragment.requestRepayments(monthView.b(), monthView.c() + 1/*the month is 0 based*/);
        }

    }
