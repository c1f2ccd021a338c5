/*
 * Dismiss listener that clears the host's riskDialogShowing flag each time the dialog goes away,
 * however it was closed.
 */
package com.quatatec.finance.ui.invest.generalproject;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final GeneralProjectDetailActivityV3 host;

    DialogDismissListener(GeneralProjectDetailActivityV3 host) {
        this.host = host;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        host.riskDialogShowing = false;
    }
}
