package com.quatatec.finance.ui.pay.auth;

import android.app.Activity;
import android.content.DialogInterface;

import com.quatatec.finance.ui.user.account2.ModifyMobileActivity;

/**
 * Handles the dialog buttons; only which == 1 opens the phone page.
 */
class UnionPayDialogListener implements DialogInterface.OnClickListener {
    final Activity activity;

    UnionPayDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 1:
                // 0x66 is the request code passed to the phone page.
                ModifyMobileActivity.start(activity, 0x66);
                break;
            default:
                break;
        }
    }
}
