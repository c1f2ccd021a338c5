package com.quatatec.finance.ui.invest.detail;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Recomputes the expected earnings as the amount is typed and shows the clear icon while the field
 * holds text.
 */
class AmountTextWatcher implements TextWatcher {
    final DepositDetailActivity owner;

    AmountTextWatcher(DepositDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE rather than GONE, so the icon keeps its space and the field does not shift.
        owner.clearImage.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        // Runs on every edit after the icon update, including when the field is emptied.
        owner.formatAmountInput(s.toString());
    }
}
