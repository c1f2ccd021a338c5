/*
 * Closes the dialog whose button was pressed, whichever button it was; it is the click listener
 * for the popup built by EarningsDetailFragment.showPopup.
 */
package com.quatatec.finance.ui.user.transfer;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    private final EarningsDetailFragment fragment;

    DismissDialogListener(EarningsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
