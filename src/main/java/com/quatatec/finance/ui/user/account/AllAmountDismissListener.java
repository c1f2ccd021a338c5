/*
 * Button handler for the fragment's asset description dialog. That dialog is built with
 * auto-dismiss off, so this dismiss call closes it.
 */
package com.quatatec.finance.ui.user.account;

import android.content.DialogInterface;

class AllAmountDismissListener implements DialogInterface.OnClickListener{

    final AllAmountFragment fragment;

    AllAmountDismissListener(AllAmountFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.descriptionDialog.dismiss();
    }
}
