/*
 * Password keyboard callback: on completion it creates a new loading dialog and posts the submit
 * 50 ms later through HandlerUtils; on cancel it clears purchasing so the purchase button works
 * again.
 */
package com.quatatec.finance.ui.home;

import com.quatatec.finance.utils.HandlerUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.PasswordKeyboard;

class VerifyCallback implements PasswordKeyboard.PasswordCallback {

    final FundPurchaseActivity owner;

    VerifyCallback(FundPurchaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPasswordComplete(final String psw) {
        owner.loadingDialog = new LoadingHelper();
        HandlerUtils.postDelayed(new PurchaseRequestRunnable(this, psw), 50L);
    }

    @Override
    public void onCancel() {
        owner.purchasing = false;
    }
}
