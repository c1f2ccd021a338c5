/*
 * Forwards each afterTextChanged event on a trade password input to
 * TradePwdActivity.onInputChanged; the other TextWatcher methods keep SimpleTextWatcher's
 * behaviour.
 */
package com.quatatec.finance.ui.user.account2;

import android.text.Editable;

/**
 *
 * 输入框的监听器
 */
class TradePwdTextWatcher extends SimpleTextWatcher {

    final TradePwdActivity page;

    TradePwdTextWatcher(TradePwdActivity page) {
        this.page = page;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        page.onInputChanged();
    }
}
