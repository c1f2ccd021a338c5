package com.quatatec.finance.ui.user.autoinvest;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quatatec.finance.utils.NumberParser;

/**
 * Shows the clear button while the amount input has text and refreshes the expected award.
 */
class AutoInvestSettingInputWatcher implements TextWatcher {
    /**
     * Kept to reach the clear button and the award text on every edit.
     */
    final AutoInvestSettingActivity activity;

    AutoInvestSettingInputWatcher(AutoInvestSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty input counts as 0, so the award shows zero instead of keeping a stale value.
        long amount = 0L;
        // Only non-empty text is parsed, and the clear button is visible exactly while there is
        // something to clear.
        if (s.length() > 0) {
            activity.mIvClear.setVisibility(View.VISIBLE);
            amount = NumberParser.parseLong(s.toString());
        } else {
            activity.mIvClear.setVisibility(View.GONE);
        }
        // Runs on every edit, including the one that empties the field.
        activity.updateAwardText(amount);
    }
}
