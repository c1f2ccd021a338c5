/*
 * Hides the soft keyboard of the activity's amount input; hideKeyboardDelayed posts it 50 ms
 * later.
 */
package com.quatatec.finance.ui.home;

class HideKeyboardRunnable implements Runnable {

    final FundPurchaseActivity owner;

    HideKeyboardRunnable(FundPurchaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.amountInput.hideKeyboard();
    }
}
