/*
 * Receives the password keyboard result for ConfirmRecordDetailFragment. Cancelling clears the
 * submitting guard. A completed password creates the loading dialog, schedules it to be shown and
 * sends the cancel request with that password.
 */
package com.quatatec.finance.ui.fundrecord;

import com.quatatec.finance.utils.HandlerUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.PasswordKeyboard;

class VerificationCallback implements PasswordKeyboard.PasswordCallback {
    final ConfirmRecordDetailFragment fragment;

    VerificationCallback(ConfirmRecordDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        fragment.submitting = false;
    }

    @Override
    public void onPasswordComplete(String password) {
        fragment.loadingDialog = new LoadingHelper();
        // The dialog is shown after a 50 ms delay, while the request below is sent at once.
        HandlerUtils.postDelayed(new LoadingRunnable(this), 50L);
        fragment.submitCancel(password);
    }
}
