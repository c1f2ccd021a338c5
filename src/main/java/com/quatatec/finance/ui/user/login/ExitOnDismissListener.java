package com.quatatec.finance.ui.user.login;

import android.content.DialogInterface;

class ExitOnDismissListener implements DialogInterface.OnDismissListener {
    final LoginCheckActivity owner;
    ExitOnDismissListener(LoginCheckActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closes the activity only when the dialog was dismissed without choosing retry.
        if (owner.finishOnDismiss)
            owner.finish();
    }
}
