/*
 * Closes CurrentProjectWithdrawActivity whenever its dialog is cancelled, for example by the back
 * key or a touch outside it.
 */
package com.quatatec.finance.ui.pay;

import android.content.DialogInterface;

class WithdrawDialogCancelListener implements DialogInterface.OnCancelListener {

    final CurrentProjectWithdrawActivity activity;


    WithdrawDialogCancelListener(CurrentProjectWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
