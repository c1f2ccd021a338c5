package com.quatatec.finance.ui.user.account;

import android.content.DialogInterface;

/**
 * Closes the info dialog, which is built with auto-dismiss turned off.
 */
class DialogDismissListener implements DialogInterface.OnClickListener{

    final AmountAdapter adapter;

    DialogDismissListener(AmountAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
