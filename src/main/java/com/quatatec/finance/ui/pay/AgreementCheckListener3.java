/*
 * Keeps the pay button in step with the agreement check box: it is enabled only while the box is
 * checked, and its label switches between the unchecked prompt and the confirm text.
 */
package com.quatatec.finance.ui.pay;

import android.widget.CompoundButton;

import com.quatatec.finance.R;

class AgreementCheckListener3 implements CompoundButton.OnCheckedChangeListener {
    final PayConfirmActivity3 activity;

    AgreementCheckListener3(PayConfirmActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.payButton.setEnabled(isChecked);
        if (!isChecked) {
            // The unchecked label is built by formatting a string resource with the action word as
            // its argument.
            activity.payButton.setText(activity.getString(R.string.detail_agreement_unchecked, "支付"));
        } else {
            activity.payButton.setText(activity.getString(R.string.pay_confirm));
        }
    }
}
