/*
 * Sets the activity's riskDialogShown flag back to false whenever the dialog it is attached to is
 * dismissed, whether by a button, the back key or code.
 */
package com.quatatec.finance.ui.invest.productdetail;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final GeneralProjectDetailActivity activity;

    DismissListener(GeneralProjectDetailActivity a) {
        this.activity = a;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.riskDialogShown = false;
    }
}
