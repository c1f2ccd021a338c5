/*
 * Whenever the range popup closes, by a selection or an outside tap, it restores both selectors'
 * gray labels and down arrows.
 */
package com.quatatec.finance.ui.home.rank;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final FundRankFragment fragment;

    PopupDismissListener(FundRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.resetArrowDown();
    }
}
