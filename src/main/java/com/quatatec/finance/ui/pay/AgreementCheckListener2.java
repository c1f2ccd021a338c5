/*
 * Keeps PayConfirmActivity's pay button in step with its agreement checkbox: the button is enabled
 * only while the box is checked, and its label switches between the unchecked prompt and the
 * confirm text.
 */
package com.quatatec.finance.ui.pay;

import android.widget.CompoundButton;

import com.quatatec.finance.R;

class AgreementCheckListener2 implements CompoundButton.OnCheckedChangeListener {
    final PayConfirmActivity owner;

    AgreementCheckListener2(PayConfirmActivity activity) {
        owner = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.payButton.setEnabled(isChecked);
        if (!isChecked) {
            // The literal is the format argument of the unchecked prompt string.
            owner.payButton.setText(owner.getString(R.string.detail_agreement_unchecked, "支付"));
        } else {
            owner.payButton.setText(owner.getString(R.string.pay_confirm));
        }
    }
}
