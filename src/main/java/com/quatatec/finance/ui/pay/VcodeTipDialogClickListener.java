/*
 * Handles the verify code tip dialog: button id 1, the update auth phone button set up in
 * VcodeTipDialogTask, navigates from the controller with the current user info and mode 1. Id 0
 * and any other id do nothing here, and the dialog closes through its auto dismiss.
 */
package com.quatatec.finance.ui.pay;

import android.content.DialogInterface;

import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.user.password.OrderNavigator;

class VcodeTipDialogClickListener implements DialogInterface.OnClickListener {
    final VcodeTipDialogTask parent;

    VcodeTipDialogClickListener(VcodeTipDialogTask parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 1:
                OrderNavigator.navigate(this.parent.task.owner, AccountManager.getInstance().getUserInfo2(), 1);
                return;
            default:
                return;
        }
    }
}
