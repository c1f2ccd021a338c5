package com.quatatec.finance.ui.pay;

import com.quatatec.finance.widget.dialog.CommonDialog;

/**
 * 到账时间确认：确定后提交取回
 */
class WithdrawDialogListener implements CommonDialog.OnButtonClickListener {

    final MonthlyProjectWithdrawActivity activity;

    WithdrawDialogListener(MonthlyProjectWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Only confirm submits. Cancel leaves the page as it is.
        activity.submitWithdraw();
    }

    @Override
    public void onCancel() {
    }
}
