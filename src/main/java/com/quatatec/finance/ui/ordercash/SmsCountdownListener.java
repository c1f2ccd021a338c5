/*
 * Shows the SMS tip of ConfirmOrderCashActivity2 when the countdown reports state 1 and hides it
 * on state 3. Any other state leaves the tip's visibility unchanged.
 */
package com.quatatec.finance.ui.ordercash;

import android.view.View;

import com.quatatec.finance.widget.CountdownButton;

class SmsCountdownListener implements CountdownButton.ICountdownStateListener {

    final ConfirmOrderCashActivity2 page;

    SmsCountdownListener(ConfirmOrderCashActivity2 fragment) {
        this.page = fragment;
    }

    @Override
    public void onCountdownChange(View view, int state) {
        if (state == 1) {
            page.smsTipView.setVisibility(View.VISIBLE);
        } else if (state == 3) {
            page.smsTipView.setVisibility(View.GONE);
        }
    }

}
