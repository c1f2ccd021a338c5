package com.quatatec.finance.ui.user.fundrecord;

import android.widget.PopupWindow;

/**
 * The type popup closed: its arrow goes back to normal.
 */
class TypePopupDismissListener implements PopupWindow.OnDismissListener {
    final FundRecordContianerFragment fragment;

    TypePopupDismissListener(FundRecordContianerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // Resets the type arrow however the popup was closed.
        fragment.setArrowHighlight(fragment.typeText, fragment.typeArrow, false);
    }
}
