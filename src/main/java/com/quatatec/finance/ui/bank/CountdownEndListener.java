/*
 * Hides the holder's countdown view once the countdown ends; INVISIBLE keeps its layout space, so
 * nothing around it shifts.
 */
package com.quatatec.finance.ui.bank;

import android.view.View;

import com.quatatec.finance.widget.CountdownButton;

class CountdownEndListener implements CountdownButton.ICountdownEndListener {
    final BankCardInputHolder owner;

    CountdownEndListener(BankCardInputHolder ownerActivity) {
        owner = ownerActivity;
    }

    @Override
    public void onCountdownEnd(View view) {
        owner.countdownView.setVisibility(View.INVISIBLE);
    }
}
