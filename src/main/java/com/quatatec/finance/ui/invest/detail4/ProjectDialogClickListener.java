/*
 * Dialog button handler that dismisses the dialog and opens the assessment web page at the
 * activity's assessQuestionUrl, passing null as the second argument.
 */
package com.quatatec.finance.ui.invest.detail4;

import android.content.DialogInterface;

import com.quatatec.finance.ui.other.AssessWebActivity;

class ProjectDialogClickListener implements DialogInterface.OnClickListener {
    final NormProjectDetailActivity owner;

    ProjectDialogClickListener(NormProjectDetailActivity owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AssessWebActivity.start(owner.mActivity, null, owner.assessQuestionUrl);
    }
}
