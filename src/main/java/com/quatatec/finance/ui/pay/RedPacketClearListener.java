/*
 * Dialog button handler for the red packet screen: button id 2 clears the selected flag on every
 * loaded red packet and then dismisses the owner with true, and any other button does nothing.
 */
package com.quatatec.finance.ui.pay;

import android.content.DialogInterface;

import com.quatatec.finance.core.api.model.RedPacketListBean;

import java.util.ArrayList;

class RedPacketClearListener implements DialogInterface.OnClickListener {
    final SelectRedPacketActivity owner;

    RedPacketClearListener(SelectRedPacketActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 2) {
            ArrayList<RedPacketListBean.RedPacketItem> bags = this.owner.redPacketList.redbags;
            // The null check sits in the loop condition, so a null red packet list skips the loop
            // and still reaches dismissDialog(true).
            for (int i = 0; bags != null && i < bags.size(); i++) {
                bags.get(i).selected = false;
            }
            this.owner.dismissDialog(true);
        }
    }
}
