package com.quatatec.finance.ui.user.login;

import android.content.DialogInterface;

import com.quatatec.finance.R;

/**
 * Handles both buttons of the password dialog shown by AccountCheckDialogAct.
 */
class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final AccountCheckDialogAct owner;
    ConfirmDialogClickListener(AccountCheckDialogAct owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Clearing mShowing first means the dismiss that follows does not close the
        // activity, so the check keeps running.
        if (which == R.string.common_sure) {
            owner.mShowing = false;
            owner.onConfirm();
        } else {
            owner.mConfirmDialog.dismiss();
        }
    }
}
