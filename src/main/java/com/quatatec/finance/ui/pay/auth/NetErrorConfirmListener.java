package com.quatatec.finance.ui.pay.auth;

import android.content.DialogInterface;

/**
 * The "got it" button of AuthPayValidateActivity's network error dialog: closes the page with
 * RESULT_OK.
 */
class NetErrorConfirmListener implements DialogInterface.OnClickListener {
    final AuthPayValidateActivity activity;

    NetErrorConfirmListener(AuthPayValidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The `which` argument is ignored, and the page closes through the same path as a
        // successful check.
        activity.finishWithResult();
    }
}
