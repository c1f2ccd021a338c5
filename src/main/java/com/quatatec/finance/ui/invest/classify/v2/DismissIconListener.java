/*
 * When the popup is dismissed, sets the host's filter icon to the selected or normal drawable,
 * choosing by the host's hasFilter flag, which FilterResultHandler updates on confirm.
 */
package com.quatatec.finance.ui.invest.classify.v2;

import android.widget.PopupWindow;

import com.quatatec.finance.R;

class DismissIconListener implements PopupWindow.OnDismissListener {
    final ClassifyFilterHost owner;

    DismissIconListener(ClassifyFilterHost host) {
        owner = host;
    }

    @Override
    public void onDismiss() {
        if (owner.hasFilter) {
            owner.filterIcon.setImageResource(R.drawable.icon_filter_selected);
        } else {
            owner.filterIcon.setImageResource(R.drawable.icon_filter_normal);
        }
    }
}
