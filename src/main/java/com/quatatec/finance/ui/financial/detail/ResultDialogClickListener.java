/*
 * Handles the assessment result dialog for the detail activity.
 */
package com.quatatec.finance.ui.financial.detail;

import android.content.DialogInterface;

import com.quatatec.finance.ui.other.AssessWebActivity;

class ResultDialogClickListener implements DialogInterface.OnClickListener {
    final FixInvestDetailActivity activity;

    ResultDialogClickListener(FixInvestDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // A which value of 1 opens the assessment page at the activity's assessQuestionUrl; any
        // other value only dismisses the dialog.
        if (which == 1) {
            AssessWebActivity.start(activity.mActivity, null, activity.assessQuestionUrl);
        }
    }
}
