/*
 * Defers each focus change of the password input by 200 ms on the activity's handler, handing the
 * new focus state to an InputFocusRunnable that animates the tip.
 */
package com.quatatec.finance.ui.user.register;

import android.view.View;

class InputFocusListener implements View.OnFocusChangeListener {
    final SetLoginPwdActivity activity;

    InputFocusListener(SetLoginPwdActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.activity.handler.postDelayed(new InputFocusRunnable(this, this.activity, hasFocus), 200);
    }
}
