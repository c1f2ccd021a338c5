package com.quatatec.finance.ui.pay;

import android.content.DialogInterface;

/**
 * Insufficient-balance dialog of the monthly invest page: button 2 opens recharge with request
 * code 100, so the balance is refreshed on return; button 1 only closes the dialog.
 */
class RechargeDialogListener implements DialogInterface.OnClickListener {

    final MonthlyProjectInvestActivity activity;

    RechargeDialogListener(MonthlyProjectInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closed for every button before any launch, so the dialog does not stay behind the
        // recharge screen.
        dialog.dismiss();
        if (which == 2) {
            RechargeActivity.launch(activity, 100);
        }
    }
}
