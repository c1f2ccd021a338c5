/*
 * Dialog click handler that always dismisses the dialog first. For which value 1 it opens
 * AssessWebActivity at params.assessQuestionUrl in the helper's activity; for any other value it
 * calls the helper's notifyCallback.
 */
package com.quatatec.finance.ui.invest;

import android.content.DialogInterface;

import com.quatatec.finance.ui.other.AssessWebActivity;

class LoanAssessDialogListener implements DialogInterface.OnClickListener {
    final MyLoanQuotaRequestHelper.LoanParams params;

    final MyLoanQuotaRequestHelper helper;

    LoanAssessDialogListener(MyLoanQuotaRequestHelper helper, MyLoanQuotaRequestHelper.LoanParams params) {
        this.params = params;
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 1) {
            // 去测评
            AssessWebActivity.start(helper.activity, null, params.assessQuestionUrl);
        } else {
            helper.notifyCallback();
        }
    }
}
