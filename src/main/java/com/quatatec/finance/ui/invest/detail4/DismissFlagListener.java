/*
 * Resets the activity's riskDialogShown flag whenever the dialog is dismissed, whether by a
 * button, the back key or code.
 */
package com.quatatec.finance.ui.invest.detail4;

import android.content.DialogInterface;

class DismissFlagListener implements DialogInterface.OnDismissListener {
    final NormProjectDetailActivity owner;

    DismissFlagListener(NormProjectDetailActivity owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.riskDialogShown = false;
    }
}
