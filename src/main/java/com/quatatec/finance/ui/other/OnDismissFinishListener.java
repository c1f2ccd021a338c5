/*
 * Finishes the push dialog activity whenever its dialog is dismissed, whatever caused the
 * dismissal.
 */
package com.quatatec.finance.ui.other;

import android.content.DialogInterface;

class OnDismissFinishListener implements DialogInterface.OnDismissListener {
    final PushDialogActivity owner;
    
    OnDismissFinishListener(PushDialogActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.finish();
    }
}
