/*
 * Continues the withdraw or transfer flow after the user accepts the add-rate terms dialog shown
 * by UnderwayInvestAdapter's button listener. It reads the item, fragment and product type through
 * that listener and its adapter field, and starts the same activity the button would have started,
 * with request code 1.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.DialogInterface;

import com.quatatec.finance.ui.user.transfer.MrnOrderTransferActivity;
import com.quatatec.finance.ui.user.transfer.MrnWithdrawActivity;

class TermsDialogClickListener implements DialogInterface.OnClickListener {
    final UnderwayInvestAdapter.UnderwayButtonClickListener owner;

    TermsDialogClickListener(UnderwayInvestAdapter.UnderwayButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // confirm button
        if (which == 2){
            // btnStatus 3 leads to withdraw and 1 leads to transfer, matching the gated branches
            // of the button listener; any other status only closes the dialog.
            if (owner.item.btnStatus == 3) {
                MrnWithdrawActivity.startForResult(owner.adapter.fragment, owner.item, owner.adapter.productType, 1);
            } else if (owner.item.btnStatus == 1) {
                //申请转账
                MrnOrderTransferActivity.startForResult(owner.adapter.fragment, owner.item, owner.adapter.productType, 1);
            }

            dialog.dismiss();
        }

        // cancel button
        if (which == 1){
            dialog.dismiss();
        }
    }
}
