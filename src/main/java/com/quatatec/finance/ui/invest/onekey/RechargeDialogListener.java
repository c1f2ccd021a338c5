/*
 * Handles the insufficient-balance dialog, whose `which` values are the button ids set in
 * showInsufficientBalanceDialog. Id 2 opens recharge with request code 100, whose return refreshes
 * the balance, and id 1 only records a click. The dialog is dismissed first in every case.
 */
package com.quatatec.finance.ui.invest.onekey;

import android.content.DialogInterface;

import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.pay.RechargeBankActivity;

class RechargeDialogListener implements DialogInterface.OnClickListener {
    final DurationPayConfirmActivity host;

    RechargeDialogListener(DurationPayConfirmActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        if (which == 2) {
            RechargeBankActivity.startPayActivityWithType(host.mActivity, "XN",
                    100);
            ClickStatistics.recordClick("90107");
        } else if (which == 1) {
            ClickStatistics.recordClick("90106");
        }
    }
}
