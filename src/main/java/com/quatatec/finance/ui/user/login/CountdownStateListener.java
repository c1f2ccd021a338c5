/*
 * Tracks the countdown button's ticks in the activity's countdownValue: state 1 resets it to 60
 * and sets the disabled text color, state 2 decrements it once per call.
 */
package com.quatatec.finance.ui.user.login;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.quatatec.finance.core.user.R;
import com.quatatec.finance.widget.CountdownButton;

class CountdownStateListener implements CountdownButton.ICountdownStateListener {

    final VerificationCodeActivity activity;

    CountdownStateListener(VerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountdownChange(View button, int state) {
        if (state == 1) {
            // 开始倒计时
            activity.countdownValue = 60;
            activity.countdownButton.setTextColor(ContextCompat.getColor(activity.mActivity, R.color.disable_color2));
        } else if (state == 2) {
            // 倒计时中
            activity.countdownValue--;
            // Matches once per countdown, on the twelfth state-2 call: 60 - 12 = 48. The tips are
            // shown only if neither they nor the second call link is on screen, so an earlier
            // switch is not undone.
            if (activity.countdownValue == (60 - 12)) {
                if (activity.tipsLayout.getVisibility() == View.GONE && activity.callText2.getVisibility()==View.GONE) {
                    activity.setTipsVisible(true);
                }
            }
        }
    }
}
