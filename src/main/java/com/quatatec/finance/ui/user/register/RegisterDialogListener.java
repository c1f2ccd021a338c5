/*
 * Dialog button handler that calls UserNavigator.handleDialogConfirm only when the clicked button
 * value is 2; other values are ignored.
 */
package com.quatatec.finance.ui.user.register;

import android.content.DialogInterface;

class RegisterDialogListener implements DialogInterface.OnClickListener {
    final UserNavigator navigator;

    RegisterDialogListener(UserNavigator userNavigator) {
        this.navigator = userNavigator;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == 2) {
            this.navigator.handleDialogConfirm();
        }
    }
}
