package com.quatatec.finance.ui.other.share;

import android.content.DialogInterface;

/**
 * Closes the share panel once ShareHelper has handed the share on.
 */
class ShareDismissListener implements DialogInterface.OnDismissListener {
    final XNSharePopDialog dialog;

    ShareDismissListener(XNSharePopDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Closes the share panel whenever the dialog this listener watches is dismissed.
        dialog.dismissSafely();
    }
}
