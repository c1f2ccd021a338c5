/*
 * When the dialog is cancelled, returns the current input under the result extra with result code
 * 1004 and finishes the activity, the same outcome as ConfirmResultListener.
 */
package com.quatatec.finance.ui.user.password;

import android.content.DialogInterface;
import android.content.Intent;

class CancelResultListener implements DialogInterface.OnCancelListener {
    final PasswordActivity owner;

    CancelResultListener(PasswordActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Intent intent = new Intent();
        intent.putExtra("result", owner.inputView.getInputValue());
        this.owner.setResult(1004, intent);
        this.owner.finish();
    }
}
