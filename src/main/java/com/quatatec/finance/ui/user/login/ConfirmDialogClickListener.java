package com.quatatec.finance.ui.user.login;

import android.content.DialogInterface;

import com.quatatec.finance.R;

/**
 * Handles both buttons of the retry dialog shown by LoginCheckActivity.
 */
class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final LoginCheckActivity owner;
    ConfirmDialogClickListener(LoginCheckActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Clearing finishOnDismiss first means the dismiss that follows does not close the
        // activity, so the retry check keeps running.
        if (which == R.string.common_sure) {
            owner.finishOnDismiss = false;
            owner.retryCheck();
        } else {
            owner.dialog.dismiss();
        }
    }
}
