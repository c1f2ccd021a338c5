/*
 * Keeps InvestDetailActivity3's earnings text in step with the amount input. Clearing the input
 * shows the mix-account message with a zero currency amount, and each amount change asks the owner
 * to recompute expected earnings.
 */
package com.quatatec.finance.ui.invest.detail2;

import android.text.Html;

import com.quatatec.finance.R;
import com.quatatec.finance.business.detail.AmountInputController.InputListener;
import com.quatatec.finance.utils.FormatUtils;

class MixAccountCallback implements InputListener {
    final InvestDetailActivity3 owner;

    MixAccountCallback(InvestDetailActivity3 owner) {
        this.owner = owner;
    }

    @Override
    public void onCleared() {
        String zeroAmount = FormatUtils.formatCurrency(false, 0, false);
        // Html.fromHtml lets the string resource carry markup; the second format argument is left
        // empty.
        owner.earningValueView.setText(Html.fromHtml(owner.getString(R.string.detail_user_mix_account, zeroAmount, "")));
    }

    @Override
    public void onAmountChanged(double amount) {
        owner.showExpectedEarnings();
    }
}
