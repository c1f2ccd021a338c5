/*
 * The action for the dialog shown on result code 2 for a type 2 bonus; it opens the "AXN"
 * UserEarnwayListActivity list titled my_axn_title.
 */
package com.quatatec.finance.ui.user.bonus;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.user.invest.UserEarnwayListActivity;

class OpenAxnPageListener implements RedPacketListFragment.ExchangeDialogListener {

    final RedPacketListFragment fragment;

    OpenAxnPageListener(RedPacketListFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onAction() {
        UserEarnwayListActivity.start(fragment.mActivity, "AXN", fragment.mActivity.getString(R.string.my_axn_title));
    }

}
