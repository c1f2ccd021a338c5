/*
 * Enables the code submit button as soon as the field holds any text, and disables it again once
 * the field is emptied.
 */
package com.quatatec.finance.ui.pay.setting;

import android.text.Editable;

import com.quatatec.finance.ui.user.account2.SimpleTextWatcher;

/**
 * 输入变更监听
 */
class VcodeInputWatcher extends SimpleTextWatcher {

    final MobileSettingLauncher activity;

    VcodeInputWatcher(MobileSettingLauncher activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        //有输入时才可提交
        activity.submitButton.setEnabled(s.length() > 0);
    }
}
