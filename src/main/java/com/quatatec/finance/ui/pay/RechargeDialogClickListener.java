/*
 * Handles the insufficient-balance dialog by dismissing it on every click. Id 35 (recharge) opens
 * RechargeBankActivity for the page's fundType with request code 100, whose result makes the
 * activity refresh its balance; id 34 (cancel) only records a click.
 */
package com.quatatec.finance.ui.pay;

import android.content.DialogInterface;

import com.quatatec.finance.core.support.ClickStatistics;

class RechargeDialogClickListener implements DialogInterface.OnClickListener {
    final PayConfirmActivity payActivity;

    RechargeDialogClickListener(PayConfirmActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 35) {
            RechargeBankActivity.startPayActivityWithType(payActivity.mActivity, payActivity.fundType, 100);
            ClickStatistics.recordClick("60002");
        } else if (which == 34) {
            ClickStatistics.recordClick("60003");
        }
    }
}
