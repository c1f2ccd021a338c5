/*
 * Watches the bank card number field. After every edit it refreshes the submit button; while the
 * field is enabled, it either clears the bank display on empty input or starts a bank lookup for
 * the typed number.
 */
package com.quatatec.finance.ui.pay.auth;

import android.text.Editable;
import android.text.TextWatcher;

import com.quatatec.finance.core.support.BankCardMatcher;

/**
 * 银行卡输入，文字改变监听
 */
class BankCardNoWatcher implements TextWatcher {

    final BankCardAuthActivity activity;

    BankCardNoWatcher(BankCardAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int
            after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int
            count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateSubmitButton();

        // A disabled field skips the lookup, so only the submit state changes.
        if (activity.bankCardNoInput.isEnabled()) {
            if (s.length() == 0) {
                activity.updateBankView(0, null);
                return;
            }
            //查询银行卡信息
            String editContent = activity.bankCardNoInput.getInputValue();
            // Spaces are stripped before the lookup, so "1234 5678" becomes "12345678".
            String bankCardNo = editContent.replaceAll(" ", "");
            BankCardMatcher
                    .queryBankCardInfo(bankCardNo);
        }
    }
}
