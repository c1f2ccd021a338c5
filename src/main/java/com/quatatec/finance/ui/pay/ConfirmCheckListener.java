/*
 * Keeps PayConfirmActivity2's pay button enabled only while the agreement box is checked and
 * switches its label to match. It records a click statistic each time the box becomes checked.
 */
package com.quatatec.finance.ui.pay;

import android.widget.CompoundButton;

import com.quatatec.finance.R;
import com.quatatec.finance.core.support.ClickStatistics;

class ConfirmCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PayConfirmActivity2 host;

    ConfirmCheckListener(PayConfirmActivity2 activity) {
        host = activity;
    }

    /**
     * 用户协议勾选处理
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        host.payButton.setEnabled(isChecked);
        if (!isChecked) {
            host.payButton.setText(host.getString(R.string.detail_agreement_unchecked, "支付"));
        } else {
            host.payButton.setText(host.getString(R.string.pay_confirm));
            // Recorded only when the box becomes checked, never when it is cleared.
            ClickStatistics.recordClick("90167");
        }
    }
}
