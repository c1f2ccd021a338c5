/*
 * After every edit to the image code input, asks the activity to re-evaluate whether submitting is
 * allowed.
 */
package com.quatatec.finance.ui.pay.setting;

import android.text.Editable;

import com.quatatec.finance.ui.user.account2.SimpleTextWatcher;

/**
 * 验证码输入变更监听
 */
class ImageCodeInputWatcher extends SimpleTextWatcher {

    final ImageCodeActivity activity;

    ImageCodeInputWatcher(ImageCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateSubmitState();
    }
}
