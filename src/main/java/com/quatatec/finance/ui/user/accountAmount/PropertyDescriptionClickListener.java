package com.quatatec.finance.ui.user.accountAmount;

import android.view.View;

/**
 * The chart's description link shows what the amounts mean.
 */
class PropertyDescriptionClickListener implements View.OnClickListener {
    final AccountAmountListFragment fragment;

    /**
     * The fragment stays reachable for as long as the view keeps this listener.
     */
    PropertyDescriptionClickListener(AccountAmountListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showPropertyDialog();
    }
}
