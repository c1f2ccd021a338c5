/*
 * When the countdown button finishes, shows the tips layout, which hides the second call link
 * through setTipsVisible, and switches the button text from the disable color set at start to the
 * verify_login_countdown color.
 */
package com.quatatec.finance.ui.user.login;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.quatatec.finance.core.user.R;
import com.quatatec.finance.widget.CountdownButton;

class CountdownEndListener implements CountdownButton.ICountdownEndListener {
    final VerificationCodeActivity activity;

    CountdownEndListener(VerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountdownEnd(View button) {
        activity.setTipsVisible(true);

        activity.countdownButton.setTextColor(ContextCompat.getColor(activity.mActivity, R.color.verify_login_countdown));
    }
}
