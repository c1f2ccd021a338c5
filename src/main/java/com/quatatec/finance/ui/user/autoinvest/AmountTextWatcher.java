/*
 * Recomputes the award shown in ContinueInvestActivity after every edit of the amount field, and
 * shows the clear button only while the field holds text.
 */
package com.quatatec.finance.ui.user.autoinvest;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quatatec.finance.utils.NumberParser;

class AmountTextWatcher implements TextWatcher  {
    final ContinueInvestActivity activity;

    AmountTextWatcher(ContinueInvestActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An emptied field counts as zero, so the award display resets instead of keeping the last
        // value.
        long amount = 0L;

        if (s.length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
            amount = NumberParser.parseLong(s.toString());
        } else {
            activity.clearButton.setVisibility(View.GONE);
        }
        activity.showAward(amount);
    }
}
