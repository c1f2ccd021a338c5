package com.quatatec.finance.ui.user.repayment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.d.a.b_2;

 /**
  * On a day click, the date label and that day's repayment text are updated, then the markers are
  * redrawn so the selection highlight follows the new day.
  */
 class DateClickListener implements com.d.a.r {
        
        final RepaymentCalendarFragment fragment;
        DateClickListener(RepaymentCalendarFragment f) {
            fragment = f;
        }

        @Override
        public void a(@NonNull com.d.a.k widget, @Nullable b_2 day) {
            fragment.showSelectedDate(day);
            fragment.showRepaymentForDate(day.e());
            fragment.refreshMarkers();
        }
        
    }
