/*
 * Finishes the host activity of a ConfirmRecordDetailFragment when its confirmation dialog is
 * cancelled, so dismissing the dialog also leaves the screen.
 */
package com.quatatec.finance.ui.fundrecord;

import android.content.DialogInterface;

class CancelDialogCancelListener implements DialogInterface.OnCancelListener {
    final ConfirmRecordDetailFragment fragment;

    CancelDialogCancelListener(ConfirmRecordDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.getActivity().finish();
    }
}
