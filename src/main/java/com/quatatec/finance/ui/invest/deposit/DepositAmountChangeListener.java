package com.quatatec.finance.ui.invest.deposit;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * An emptied amount field undoes the dim set while typing.
 */
class DepositAmountChangeListener implements TextWatcher {
    final DepositContinueDetailActivity owner;

    DepositAmountChangeListener(DepositContinueDetailActivity activity) {
        owner = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) {
            owner.restoreWindow();
        }
    }
}
