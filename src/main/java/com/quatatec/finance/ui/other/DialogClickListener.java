package com.quatatec.finance.ui.other;

import android.content.DialogInterface;

/**
 * Any button of the message dialog closes the dialog screen.
 */
class DialogClickListener implements DialogInterface.OnClickListener {
    final DialogMsgActivity owner;

    DialogClickListener(DialogMsgActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed before finish, so the dialog window does not outlive the activity.
        dialog.dismiss();
        owner.finish();
    }
}
