/*
 * Calls the owning fragment's onCancelConfirmed for any button of the dialog it is attached to,
 * ignoring which.
 */
package com.quatatec.finance.ui.pay.auth;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final AuthPayFragment owner;

    CancelDialogListener(AuthPayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.onCancelConfirmed();
    }
}
