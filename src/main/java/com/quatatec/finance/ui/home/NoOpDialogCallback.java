/*
 * Button action for the fee-tier dialog; its run method does nothing when the dialog button is
 * pressed.
 */
package com.quatatec.finance.ui.home;

import com.quatatec.finance.utils.callback.Action;

class NoOpDialogCallback implements Action {

    final FundPurchaseActivity owner;

    NoOpDialogCallback(FundPurchaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        //do nothing
    }
}
