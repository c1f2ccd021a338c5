/*
 * Keeps the activity's mixed-account amount label in step with the amount input. Clearing the
 * input resets the label to a zero currency amount, and each amount change hands off to the
 * activity's updateMixAccountText.
 */
package com.quatatec.finance.ui.invest.productdetail;

import android.text.Html;

import com.quatatec.finance.R;
import com.quatatec.finance.business.detail.AmountInputController;
import com.quatatec.finance.utils.FormatUtils;

class AccountCallback implements AmountInputController.InputListener {
    final GeneralProjectDetailActivity activity;

    AccountCallback(GeneralProjectDetailActivity a) {
        this.activity = a;
    }

    @Override
    public void onCleared() {
        // Zero is formatted as the cleared amount, and the empty string fills the resource's
        // second placeholder.
        String formatted = FormatUtils.formatCurrency(false, 0.0, false);
        activity.availableTargetAmountValue.setText(
                Html.fromHtml(activity.getString(R.string.detail_user_mix_account, formatted, "")));
    }

    @Override
    public void onAmountChanged(double amount) {
        activity.updateMixAccountText();
    }
}
