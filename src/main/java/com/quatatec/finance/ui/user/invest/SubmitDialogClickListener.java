package com.quatatec.finance.ui.user.invest;

import android.content.DialogInterface;

/**
 * The arrival-time confirmation: confirm (2) submits the withdrawal.
 */
class SubmitDialogClickListener implements DialogInterface.OnClickListener {
    final UserEarnwayWithdrawActivity activity;

    SubmitDialogClickListener(UserEarnwayWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every button closes the dialog first; any value but 2 does nothing more.
        dialog.dismiss();
        if (which == 2) {
            activity.submitWithdraw();
        }
    }
}
