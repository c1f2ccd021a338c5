package com.quatatec.finance.ui.pay;

import android.content.DialogInterface;

import com.quatatec.finance.ui.pay.auth.AuthPayActivity;

/**
 * The "quick pay has lapsed" dialog of RechargeActivity: button 1 starts the card authorization
 * again with request code 1000, after which the bank card is reloaded; button 0 only closes.
 */
class QuickPayDialogListener implements DialogInterface.OnClickListener {

    final RechargeActivity activity;

    QuickPayDialogListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed for every button, before the authorization starts, so no dialog stays open
        // behind the next screen.
        dialog.dismiss();
        if (which == 1) {
            AuthPayActivity.startForResult(activity, 1, 1000);
        }
    }
}
