/*
 * Finishes the withdraw activity when the dialog it is attached to is cancelled, so backing out of
 * the password prompt closes the screen.
 */
package com.quatatec.finance.ui.user.transfer;

import android.content.DialogInterface;

class CancelFinishListener implements DialogInterface.OnCancelListener {
    final MonthlyWithdrawActivity2 activity;

    CancelFinishListener(MonthlyWithdrawActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
