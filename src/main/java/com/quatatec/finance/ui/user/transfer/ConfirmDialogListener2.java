/*
 * Closes the withdraw confirmation dialog on any button. Only the button with id 2, which is the
 * confirm button that showConfirmDialog sets up, goes on to submit the withdrawal.
 */
package com.quatatec.finance.ui.user.transfer;

import android.content.DialogInterface;

class ConfirmDialogListener2 implements DialogInterface.OnClickListener {
    final MonthlyWithdrawActivity2 activity;

    ConfirmDialogListener2(MonthlyWithdrawActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // 2: confirm button
        if (which == 2) {
            activity.submitWithdraw();
        }
    }
}
