/*
 * Finishes the host activity when the authorization dialog is cancelled, so closing it without
 * pressing a button also closes the screen.
 */
package com.quatatec.finance.ui.home.rank;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener {
    final FundRankFragment fragment;

    CancelDialogListener(FundRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.getActivity().finish();
    }
}
