/*
 * Dialog button handler that opens AssessWebActivity at the owner's assessQuestionUrl and then
 * dismisses the dialog.
 */
package com.quatatec.finance.ui.invest.detail2;

import android.content.DialogInterface;

import com.quatatec.finance.ui.other.AssessWebActivity;

class ProtocolDialogListener implements DialogInterface.OnClickListener {
    final InvestDetailActivity3 owner;

    ProtocolDialogListener(InvestDetailActivity3 investDetailActivity3) {
        owner = investDetailActivity3;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AssessWebActivity.start(owner.mActivity, null, owner.assessQuestionUrl);
        dialog.dismiss();
    }
}
