/*
 * Finishes the held withdraw activity whenever the dialog this listener is attached to is
 * cancelled, so cancelling the dialog also closes that screen.
 */
package com.quatatec.finance.ui.pay;

import android.content.DialogInterface;

class CancelFinishListener implements DialogInterface.OnCancelListener {
    final CurrentWithdrawActivity activity;

    CancelFinishListener(final CurrentWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
