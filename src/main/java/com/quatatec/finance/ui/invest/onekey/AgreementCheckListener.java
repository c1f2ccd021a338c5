/*
 * Keeps the pay button in step with the agreement checkbox. Each toggle records a click and
 * enables the button only while the box is checked. It also swaps the button's label and text
 * color between a gray unchecked prompt and the white pay-confirm label.
 */
package com.quatatec.finance.ui.invest.onekey;

import android.support.v4.content.ContextCompat;
import android.widget.CompoundButton;

import com.quatatec.finance.R;
import com.quatatec.finance.core.support.ClickStatistics;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DurationPayConfirmActivity host;

    AgreementCheckListener(DurationPayConfirmActivity host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ClickStatistics.recordClick("90104");
        // Enabling follows isChecked directly, so the button cannot be tapped to submit while the
        // agreement is unchecked.
        host.payButton.setEnabled(isChecked);
        if (!isChecked) {
            host.payButton.setText(host.getString(R.string.detail_agreement_unchecked, "支付"));
            host.payButton.setTextColor(
                    ContextCompat.getColor(host.mActivity, R.color.common_text_gray2));
        } else {
            host.payButton.setText(host.getString(R.string.pay_confirm));
            host.payButton.setTextColor(
                    ContextCompat.getColor(host.mActivity, R.color.white));
        }
    }
}
