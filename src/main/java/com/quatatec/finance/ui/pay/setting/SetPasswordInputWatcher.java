/*
 * Keeps the set-password submit button enabled only while the password and confirm inputs both
 * exist and hold non-empty text, and re-checks this after each edit.
 */
package com.quatatec.finance.ui.pay.setting;

import android.text.Editable;
import android.text.TextUtils;

import com.quatatec.finance.ui.user.account2.SimpleTextWatcher;

/**
 * 密码修改监听
 */
class SetPasswordInputWatcher extends SimpleTextWatcher {

    final SetTransPasswordActivity activity;

    SetPasswordInputWatcher(SetTransPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Without a submit button nothing happens, and a missing input disables the button instead
        // of throwing.
        if (activity.submitButton != null) {
            activity.submitButton
                    .setEnabled(activity.passwordInput != null
                            && activity.confirmInput != null
                            && !TextUtils.isEmpty(activity.passwordInput
                                    .getInputValue())
                            && !TextUtils.isEmpty(activity.confirmInput
                                    .getInputValue()));
        }
    }
}
