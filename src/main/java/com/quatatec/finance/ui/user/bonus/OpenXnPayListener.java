/*
 * The action for the dialog shown on result code 4 for a type 1 bonus; it starts PayAuthActivity
 * with account type "XN".
 */
package com.quatatec.finance.ui.user.bonus;

import com.quatatec.finance.ui.pay.auth.PayAuthActivity;

class OpenXnPayListener implements RedPacketListFragment.ExchangeDialogListener {

    final RedPacketListFragment fragment;

    OpenXnPayListener(RedPacketListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onAction() {
        PayAuthActivity.startWithAccountType(fragment.mActivity, "XN");
    }
}
