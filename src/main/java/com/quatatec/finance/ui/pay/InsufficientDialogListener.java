/*
 * Handles the buttons of the insufficient-balance dialog that showInsufficientDialog builds with
 * BTN_ID_CANCEL and BTN_ID_RECHARGE. The dialog is dismissed before the click is recorded.
 */
package com.quatatec.finance.ui.pay;

import android.content.DialogInterface;

import com.quatatec.finance.core.support.ClickStatistics;

/**
 * 余额不足处理
 */
class InsufficientDialogListener implements DialogInterface.OnClickListener {
    final PayConfirmActivity3 activity;

    InsufficientDialogListener(PayConfirmActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        // 35: 充值按钮, 34: 取消按钮
        if (id == 35) {
            // onActivityResult answers request code 100 with refreshBalance.
            RechargeBankActivity.startPayActivityWithType(activity.mActivity, "XN", 100);
            ClickStatistics.recordClick("60002");
        } else if (id == 34) {
            ClickStatistics.recordClick("60003");
        }
    }
}
