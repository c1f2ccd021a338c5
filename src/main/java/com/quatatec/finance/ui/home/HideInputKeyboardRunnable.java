/*
 * Hides the redemption input's soft keyboard; FundRedemptionActivity posts it 50 ms after a
 * redemption reply.
 */
package com.quatatec.finance.ui.home;

class HideInputKeyboardRunnable implements Runnable {
    final FundRedemptionActivity activity;

    HideInputKeyboardRunnable(FundRedemptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.inputLayout.hideKeyboard();
    }
}
