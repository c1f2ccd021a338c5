/*
 * Button handler for the first-visit asset tip. That dialog is built with auto-dismiss off, so the
 * click closes it here.
 */
package com.quatatec.finance.ui.user.account;

import android.content.DialogInterface;

class FirstTipDismissListener implements DialogInterface.OnClickListener{

    final AllAmountFragment fragment;

    FirstTipDismissListener(AllAmountFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
