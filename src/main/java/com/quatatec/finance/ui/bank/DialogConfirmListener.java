/*
 * Handles the tax-identity dialog's button: on confirm it passes the controller's current
 * selection to its listener and closes the dialog.
 */
package com.quatatec.finance.ui.bank;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
    final TaxPopupController owner;

    DialogConfirmListener(TaxPopupController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int index) {
        // Index 1 matches the button id given by setBtnId1(1) in TaxPopupController; other indexes
        // leave the dialog open.
        if (index == 1) {
            if (owner.listener != null) {
                owner.listener.accept(owner.selectedCheck);
            }
            dialog.dismiss();
        }
    }
}
