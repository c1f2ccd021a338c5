/*
 * Holds the tapped bank item until the union-pay dialog is answered, then returns it through
 * BankPickFragment.returnResult whichever button fired.
 */
package com.quatatec.finance.ui.pay.auth;

import android.content.DialogInterface;

class ConfirmBankDialogListener implements DialogInterface.OnClickListener {
    final BankPickFragment fragment;
    final BankListAdapter.BankListItem item;

    ConfirmBankDialogListener(BankPickFragment fragment, BankListAdapter.BankListItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.returnResult(item);
    }
}
