/*
 * Dialog button handler that opens the assessment web page at the activity's assessQuestionUrl and
 * then dismisses the dialog that was clicked.
 */
package com.quatatec.finance.ui.invest.productdetail;

import android.content.DialogInterface;

import com.quatatec.finance.ui.other.AssessWebActivity;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final GeneralProjectDetailActivity activity;

    ConfirmClickListener(GeneralProjectDetailActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AssessWebActivity.start(activity.mActivity, null, activity.assessQuestionUrl);
        // The dialog is closed explicitly after the page has been started, whichever button index
        // was passed.
        dialog.dismiss();
    }
}
