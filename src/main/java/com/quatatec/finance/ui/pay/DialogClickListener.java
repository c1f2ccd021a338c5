/*
 * Handles the buttons of the insufficient-balance dialog built in
 * PayConfirmActivity4.showInsufficientBalanceDialog. It always dismisses the dialog first; id 4
 * then opens the recharge screen with request code 100, which onActivityResult answers by
 * refreshing the balance.
 */
package com.quatatec.finance.ui.pay;

import android.content.DialogInterface;

import com.quatatec.finance.core.support.ClickStatistics;

class DialogClickListener implements DialogInterface.OnClickListener {
    final PayConfirmActivity4 payActivity;

    DialogClickListener(PayConfirmActivity4 payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // 4 and 3 are the ids the activity gives the recharge and cancel buttons; any other id
        // only dismisses.
        if (which == 4) {
            // 跳转到充值界面
            RechargeBankActivity.startPayActivityWithType(payActivity.mActivity, payActivity.balanceType, 100);
            ClickStatistics.recordClick("60002");
        } else if(which == 3){
            ClickStatistics.recordClick("60003");
        }
    }
}
