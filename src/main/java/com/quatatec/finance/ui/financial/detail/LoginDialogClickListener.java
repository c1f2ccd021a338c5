/*
 * Handles the buttons of the risk dialog shown before investing in pendingCode.
 */
package com.quatatec.finance.ui.financial.detail;

import android.content.DialogInterface;

import com.quatatec.finance.core.support.ClickStatistics;

class LoginDialogClickListener implements DialogInterface.OnClickListener {
    final FixInvestDetailActivity owner;
    final String pendingCode;

    LoginDialogClickListener(FixInvestDetailActivity activity, String projectCode) {
        owner = activity;
        pendingCode = projectCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // A which value of 1 skips the risk check and continues investing, and 2 clears the flag.
        // Any other value only dismisses the dialog.
        if (which == 1) {
            ClickStatistics.recordClick("90025");
            owner.skipRiskCheck = true;
            owner.goInvest(pendingCode);
        } else if (which == 2) {
            ClickStatistics.recordClick("90024");
            owner.skipRiskCheck = false;
        }
    }
}
