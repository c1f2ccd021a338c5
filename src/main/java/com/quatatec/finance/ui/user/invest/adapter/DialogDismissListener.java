/*
 * Dialog button handler that only dismisses the dialog it belongs to, whichever button was
 * pressed.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final EarningsRecordAdapter adapter;

    DialogDismissListener(EarningsRecordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
