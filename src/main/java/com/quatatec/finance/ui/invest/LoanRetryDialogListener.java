/*
 * Dialog click handler that always dismisses the dialog and calls the helper's notifyCallback only
 * when which is 2; any other value just closes it.
 */
package com.quatatec.finance.ui.invest;

import android.content.DialogInterface;

class LoanRetryDialogListener implements  DialogInterface.OnClickListener{
    final MyLoanQuotaRequestHelper helper;
    LoanRetryDialogListener(MyLoanQuotaRequestHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 2) {
            helper.notifyCallback();
        }
    }
}
