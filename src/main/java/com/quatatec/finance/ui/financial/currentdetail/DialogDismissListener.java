/*
 * Button handler for the tips dialog that dismisses the activity's cached tipsDialog.
 */
package com.quatatec.finance.ui.financial.currentdetail;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final CurrentDetailActivity activity;

    DialogDismissListener(final CurrentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.tipsDialog.dismiss();
    }
}
