/*
 * Dialog button handler that opens the assessment web page at the host's assessQuestionUrl and
 * then closes the dialog.
 */
package com.quatatec.finance.ui.invest.generalproject;

import android.content.DialogInterface;

import com.quatatec.finance.ui.other.AssessWebActivity;

class DialogConfirmListener implements DialogInterface.OnClickListener {
    final GeneralProjectDetailActivityV3 host;

    DialogConfirmListener(GeneralProjectDetailActivityV3 host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The page opens before the dismiss call, so the dialog is still showing while the new
        // activity starts.
        AssessWebActivity.start(host.mActivity, null, host.assessQuestionUrl);
        dialog.dismiss();
    }
}
