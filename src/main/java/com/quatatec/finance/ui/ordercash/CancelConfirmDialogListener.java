/*
 * Handles the button press in the cancel-reservation confirmation dialog: the dialog is always
 * dismissed first, and only the button whose id was set to the yes string resource calls the
 * fragment's cancelReservation.
 */
package com.quatatec.finance.ui.ordercash;

import android.content.DialogInterface;

import com.quatatec.finance.fixed.R;

class CancelConfirmDialogListener implements DialogInterface.OnClickListener {
    final CancelReservationClickListener owner;

    CancelConfirmDialogListener(CancelReservationClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == R.string.Fixed_yes) {
            owner.fragment.cancelReservation();
        }
    }
}
