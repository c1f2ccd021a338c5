/*
 * Button handler for the earnings description dialog, which has auto-dismiss off. It closes the
 * fragment's stored dialog, not the one passed in.
 */
package com.quatatec.finance.ui.user.account;

import android.content.DialogInterface;

class TotalAmountDismissListener implements DialogInterface.OnClickListener{

    final TotalAmountFragment fragment;

    TotalAmountDismissListener(TotalAmountFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.descriptionDialog.dismiss();
    }
}
