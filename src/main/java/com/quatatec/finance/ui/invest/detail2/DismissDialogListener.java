/*
 * Dialog button handler for InvestDetailActivity3 that just dismisses the dialog, whichever button
 * was pressed.
 */
package com.quatatec.finance.ui.invest.detail2;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final InvestDetailActivity3 owner;

    DismissDialogListener(InvestDetailActivity3 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
