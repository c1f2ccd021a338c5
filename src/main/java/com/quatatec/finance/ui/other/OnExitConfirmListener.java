/*
 * Finishes the update activity when any button of its exit dialog is clicked, whichever button it
 * was.
 */
package com.quatatec.finance.ui.other;

import android.content.DialogInterface;

class OnExitConfirmListener implements DialogInterface.OnClickListener {
    final UpdateActivity owner;

    OnExitConfirmListener(UpdateActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.finish();
    }

}
