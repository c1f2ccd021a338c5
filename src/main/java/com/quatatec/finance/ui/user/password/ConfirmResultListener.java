/*
 * Handles a dialog button press the same way whichever button it was: the current input goes back
 * under the result extra with result code 1004, and the activity finishes.
 */
package com.quatatec.finance.ui.user.password;

import android.content.DialogInterface;
import android.content.Intent;

class ConfirmResultListener implements DialogInterface.OnClickListener {
    final PasswordActivity owner;

    ConfirmResultListener(PasswordActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.putExtra("result", owner.inputView.getInputValue());
        this.owner.setResult(1004, intent);
        this.owner.finish();
    }
}
