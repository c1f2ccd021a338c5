/*
 * Handles the buttons of the payment failure dialog, dismissing it first for any button. Button 2
 * opens the recharge pay screen with request code 100 and records a click, and button 1 only
 * records a click. Which click id is recorded depends on whether the project type is MRN.
 */
package com.quatatec.finance.ui.pay;

import android.content.DialogInterface;

import com.quatatec.finance.core.support.ClickStatistics;

class PayFailDialogClickListener implements DialogInterface.OnClickListener {
    final PayConfirmActivity2 page;

    PayFailDialogClickListener(PayConfirmActivity2 page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 2) {
            RechargeBankActivity.startPayActivity(page.mActivity, 100);
            // Project type MRN has its own pair of click ids, and every other type shares the
            // other pair.
            if ("MRN".equals(page.projectDetail.type)) {
                ClickStatistics.recordClick("90170");
            } else {
                ClickStatistics.recordClick("60002");
            }
        } else if (which == 1) {
            if ("MRN".equals(page.projectDetail.type)) {
                ClickStatistics.recordClick("90169");
            } else {
                ClickStatistics.recordClick("60003");
            }
        }
    }
}
