package com.quatatec.finance.ui.user.invest;

import android.content.DialogInterface;

/**
 * Backing out of the set-trade-password prompt closes the screen: it can't withdraw without one.
 */
class CancelDialogClickListener implements DialogInterface.OnCancelListener {
    final UserEarnwayWithdrawActivity activity;

    CancelDialogClickListener(UserEarnwayWithdrawActivity activity) {
        this.activity = activity;
    }

    /**
     * Only back or a touch outside cancels the dialog. Dismissing it from a button does not reach
     * here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
