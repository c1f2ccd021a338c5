/*
 * Dialog button handler that dismisses the dialog it belongs to, whichever button was pressed.
 */
package com.quatatec.finance.ui.invest.detail4;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final NormProjectDetailActivity owner;

    DismissClickListener(NormProjectDetailActivity owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
