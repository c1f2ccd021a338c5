/*
 * The action for the dialog shown on result code 3 for a type 2 bonus; it opens the same "AXN"
 * UserEarnwayListActivity list as OpenAxnPageListener.
 */
package com.quatatec.finance.ui.user.bonus;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.user.invest.UserEarnwayListActivity;

class OpenAxnRenewalListener implements RedPacketListFragment.ExchangeDialogListener {

    final RedPacketListFragment fragment;

    OpenAxnRenewalListener(RedPacketListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onAction() {
        UserEarnwayListActivity.start(this.fragment.mActivity, "AXN", fragment.mActivity.getString(R.string.my_axn_title));
    }

}
