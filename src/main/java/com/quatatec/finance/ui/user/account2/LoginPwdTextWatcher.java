/*
 * Forwards each afterTextChanged event to LoginPwdActivity.onInputChanged; the other TextWatcher
 * methods keep SimpleTextWatcher's behaviour.
 */
package com.quatatec.finance.ui.user.account2;

import android.text.Editable;

/**
 *
 * 输入框的监听器
 */
class LoginPwdTextWatcher extends SimpleTextWatcher {

    final LoginPwdActivity page;

    LoginPwdTextWatcher(LoginPwdActivity page) {
        this.page = page;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        page.onInputChanged();
    }
}
