/*
 * Handles the insufficient-balance dialog buttons, always dismissing the dialog first. Recharge
 * (id 4) opens the recharge screen for the activity's exchange type with request code 100 and
 * records a click. Cancel (id 3) only records a click.
 */
package com.quatatec.finance.ui.pay;

import android.content.DialogInterface;

import com.quatatec.finance.core.support.ClickStatistics;

class InsufficientBalanceClickListener implements DialogInterface.OnClickListener {

    final FactoringPayConfirmActivity payActivity;

    InsufficientBalanceClickListener(FactoringPayConfirmActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // 4: 充值, 3: 取消
        if (which == 4) {
            RechargeBankActivity.startPayActivityWithType(payActivity.mActivity, payActivity.exchangeType, 100);
            ClickStatistics.recordClick("91008");
        } else if (which == 3) {
            ClickStatistics.recordClick("91007");
        }
    }
}
