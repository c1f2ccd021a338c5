/*
 * Ties the pay button to the agreement checkbox: checking it enables the button with the confirm
 * label in white, and unchecking disables it and shows the unchecked-agreement prompt in gray. It
 * writes straight to the activity's confirmButton, so the views must be bound before the box can
 * change.
 */
package com.quatatec.finance.ui.pay;

import android.support.v4.content.ContextCompat;
import android.widget.CompoundButton;

import com.quatatec.finance.R;

class AgreementCheckListener4 implements CompoundButton.OnCheckedChangeListener {

    final PayConfirmActivity4 payActivity;

    AgreementCheckListener4(PayConfirmActivity4 payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        payActivity.confirmButton.setEnabled(isChecked);
        if (!isChecked) {
            payActivity.confirmButton.setText(payActivity.getString(R.string.detail_agreement_unchecked, "支付"));
            payActivity.confirmButton.setTextColor(ContextCompat.getColor(payActivity.mActivity, R.color.common_text_gray2));
        } else {
            payActivity.confirmButton.setText(payActivity.getString(R.string.pay_confirm));
            payActivity.confirmButton.setTextColor(ContextCompat.getColor(payActivity.mActivity, R.color.white));
        }
    }
}
