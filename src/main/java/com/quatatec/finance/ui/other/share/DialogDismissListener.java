package com.quatatec.finance.ui.other.share;

import android.content.DialogInterface;

/**
 * Ties dialog dismissal to the lifetime of the hosting ShareDialogActivity.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
    final ShareDialogActivity activity;

    DialogDismissListener(ShareDialogActivity shareactivity) {
        activity = shareactivity;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface) {
        activity.finish();
    }

}
