/*
 * Dialog button handler for SetLoginPwdActivity that finishes the activity only when the clicked
 * button value is 1; any other value does nothing.
 */
package com.quatatec.finance.ui.user.register;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
    final SetLoginPwdActivity activity;

    FinishDialogListener(SetLoginPwdActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == 1) {
            this.activity.finish();
        }
    }
}
