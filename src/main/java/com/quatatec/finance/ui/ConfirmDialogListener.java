/*
 * Dialog click listener that calls the activity's onConfirmed with the stored message, but only
 * when the clicked value equals 2. Every other which value is ignored.
 */
package com.quatatec.finance.ui;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final FinancialTabActivity tmp;
    final String message;

    ConfirmDialogListener(FinancialTabActivity tmp, String message) {
        this.tmp = tmp;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 2) {
            tmp.onConfirmed(message);
        }
    }
}
