/*
 * Closes the dialog whichever button was pressed; UnderwayInvestAdapter's button listener attaches
 * it to the message dialog that shows an item's bonus terms.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final UnderwayInvestAdapter.UnderwayButtonClickListener owner;

    DismissDialogListener(UnderwayInvestAdapter.UnderwayButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
