/*
 * Runs BankCardInputHolder.onConfirm when the dialog button is clicked.
 */
package com.quatatec.finance.ui.bank;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final BankCardInputHolder owner;

    ConfirmClickListener(BankCardInputHolder ownerActivity) {
        owner = ownerActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Which button or dialog was clicked is ignored; every click confirms.
        owner.onConfirm();
    }
}
