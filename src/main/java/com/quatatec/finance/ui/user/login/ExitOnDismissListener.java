package com.quatatec.finance.ui.user.login;

import android.content.DialogInterface;

class ExitOnDismissListener implements DialogInterface.OnDismissListener {
    final AccountCheckDialogAct owner;
    ExitOnDismissListener(AccountCheckDialogAct owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closes the activity only when the dialog was dismissed without choosing sure.
        if (owner.mShowing)
            owner.finish();
    }
}
