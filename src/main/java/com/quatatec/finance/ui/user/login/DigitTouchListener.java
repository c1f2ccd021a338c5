/*
 * Sends any touch on a digit box to the first unfilled box, whose index equals the buffer length,
 * and opens the keyboard there; when every box is filled nothing opens. Returning true consumes
 * the touch, so the touched box does not handle it itself.
 */
package com.quatatec.finance.ui.user.login;

import android.view.MotionEvent;
import android.view.View;

import com.quatatec.finance.utils.CommonUtils;

class DigitTouchListener implements View.OnTouchListener {
    final VerificationCodeActivity activity;

    DigitTouchListener(VerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.codeBuffer.length() < activity.codeInputs.length) {
            CommonUtils.showSoftInput2(activity, activity.codeInputs[activity.codeBuffer.length()]);
        }
        return true;
    }
}
