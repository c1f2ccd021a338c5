/*
 * When the countdown button finishes, hides the owner's countdownView with INVISIBLE, which keeps
 * its layout space so nearby views don't shift.
 */
package com.quatatec.finance.ui.pay.auth;

import android.view.View;

import com.quatatec.finance.widget.CountdownButton;

class CountdownEndListener2 implements CountdownButton.ICountdownEndListener {
    final AuthPayFragment owner;

    CountdownEndListener2(AuthPayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCountdownEnd(View view) {
        owner.countdownView.setVisibility(View.INVISIBLE);
    }
}
