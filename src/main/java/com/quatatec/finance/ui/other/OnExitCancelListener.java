/*
 * Finishes the update activity when its dialog is cancelled, for example by back or by tapping
 * outside.
 */
package com.quatatec.finance.ui.other;

import android.content.DialogInterface;

class OnExitCancelListener implements DialogInterface.OnCancelListener {
    final UpdateActivity owner;

    OnExitCancelListener(UpdateActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.finish();
    }

}
