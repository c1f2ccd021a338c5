/*
 * Dialog click handler that always dismisses the dialog. For which value 2 it opens
 * AssessWebActivity at params.assessQuestionUrl in the helper's activity; other values do nothing
 * further.
 */
package com.quatatec.finance.ui.invest;

import android.content.DialogInterface;

import com.quatatec.finance.ui.other.AssessWebActivity;

class LoanParamsDialogListener implements DialogInterface.OnClickListener {
    final MyLoanQuotaRequestHelper.LoanParams params;

    final MyLoanQuotaRequestHelper helper;

    LoanParamsDialogListener(MyLoanQuotaRequestHelper helper, MyLoanQuotaRequestHelper.LoanParams params) {
        this.params = params;
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 2) {
            AssessWebActivity.start(helper.activity, null, params.assessQuestionUrl);
        }
    }
}
