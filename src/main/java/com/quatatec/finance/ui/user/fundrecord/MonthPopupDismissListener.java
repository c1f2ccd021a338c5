package com.quatatec.finance.ui.user.fundrecord;

import android.widget.PopupWindow;

/**
 * The month popup closed: its arrow goes back to normal.
 */
class MonthPopupDismissListener implements PopupWindow.OnDismissListener {
    final FundRecordContianerFragment fragment;

    MonthPopupDismissListener(FundRecordContianerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // Resets the month arrow however the popup was closed.
        fragment.setArrowHighlight(fragment.monthText, fragment.monthArrow, false);
    }
}
