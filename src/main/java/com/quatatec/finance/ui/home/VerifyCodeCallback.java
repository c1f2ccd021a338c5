/*
 * Receives the keyboard outcome for a redemption. Cancelling clears isSubmitting so the user can
 * submit again. A completed code creates the loading helper and posts SubmitRedemptionRunnable 50
 * ms later with that code.
 */
package com.quatatec.finance.ui.home;

import com.quatatec.finance.utils.HandlerUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.PasswordKeyboard;

class VerifyCodeCallback implements PasswordKeyboard.PasswordCallback {
    final FundRedemptionActivity activity;

    VerifyCodeCallback(FundRedemptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.isSubmitting = false;
    }

    @Override
    public void onPasswordComplete(String password) {
        // The helper has to exist before the posted runnable calls showDialog on it.
        activity.loadingDialog = new LoadingHelper();
        HandlerUtils.postDelayed(new SubmitRedemptionRunnable(this, password), 50L);
    }
}
