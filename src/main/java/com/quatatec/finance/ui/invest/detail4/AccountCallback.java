/*
 * Listens to the amount input and keeps the owning activity's mixed-account label in step with it.
 */
package com.quatatec.finance.ui.invest.detail4;

import android.text.Html;

import com.quatatec.finance.R;
import com.quatatec.finance.business.detail.AmountInputController;
import com.quatatec.finance.utils.FormatUtils;

class AccountCallback implements AmountInputController.InputListener {
    final NormProjectDetailActivity owner;

    AccountCallback(NormProjectDetailActivity owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onCleared() {
        // Clearing the input fills the label template with a zero currency amount and an empty
        // second argument, and renders the result as HTML.
        owner.availableTargetAmountValue.setText(Html.fromHtml(owner.getString(R.string.detail_user_mix_account, FormatUtils.formatCurrency(false, 0.0, false), "")));
    }

    @Override
    public void onAmountChanged(double amount) {
        owner.renderMixAccount();
    }
}
