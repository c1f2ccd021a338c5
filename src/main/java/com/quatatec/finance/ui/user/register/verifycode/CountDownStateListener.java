package com.quatatec.finance.ui.user.register.verifycode;

import android.view.View;

import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.widget.CountdownButton;

/**
 * When a countdown ends, puts back the SMS hint, which offers a voice code instead; while a voice
 * code counts down the voice hint (answer the call) is shown.
 */
class CountDownStateListener implements CountdownButton.ICountdownStateListener {
    final VerifyCodeFragment fragment;

    CountDownStateListener(VerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCountdownChange(View countdownButton, int state) {
        // Only the end state is handled: after any countdown, SMS or voice, the SMS hint comes
        // back so a voice code can be asked for again.
        if (state == STATE_END) {
            fragment.switchVerifyType(KeyConstants.VerifyCodeType.SMS.getType());
        }
    }
}
