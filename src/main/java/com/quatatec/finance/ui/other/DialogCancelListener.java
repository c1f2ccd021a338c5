package com.quatatec.finance.ui.other;

import android.content.DialogInterface;

/**
 * Cancelling the message dialog also closes the dialog screen.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {
    final DialogMsgActivity owner;

    DialogCancelListener(DialogMsgActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Back or an outside tap cancels the dialog. Finishing keeps an empty screen from staying.
        owner.finish();
    }
}
