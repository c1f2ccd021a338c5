/*
 * Dialog button handler that finishes the host activity whichever button was pressed, leaving the
 * project detail screen.
 */
package com.quatatec.finance.ui.invest.generalproject;

import android.content.DialogInterface;

class DialogFinishListener implements DialogInterface.OnClickListener {
    final GeneralProjectDetailActivityV3 host;

    DialogFinishListener(GeneralProjectDetailActivityV3 host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.finish();
    }
}
