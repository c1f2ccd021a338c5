/*
 * Keeps the pay screen's submit button in step with the agreement checkbox. Checking it enables
 * the button with the confirm label in white. Unchecking it disables the button and shows the
 * unchecked-agreement text, with the pay word filled in, in gray.
 */
package com.quatatec.finance.ui.pay;

import android.support.v4.content.ContextCompat;
import android.widget.CompoundButton;

import com.quatatec.finance.fixed.R;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {

    final FactoringPayConfirmActivity payActivity;

    AgreementCheckListener(FactoringPayConfirmActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Enabled state follows the checkbox directly; the branches below only change the label
        // and the color.
        payActivity.btnSubmit.setEnabled(isChecked);
        if (!isChecked) {
            payActivity.btnSubmit.setText(payActivity.getString(R.string.fixed_detail_agreement_unchecked,
                    "支付"));
            payActivity.btnSubmit.setTextColor(ContextCompat.getColor(payActivity.mActivity, R.color.common_text_gray2));
        } else {
            payActivity.btnSubmit.setText(payActivity.getString(R.string.fixed_payconfirm));
            payActivity.btnSubmit.setTextColor(ContextCompat.getColor(payActivity.mActivity, R.color.white));
        }
    }
}
