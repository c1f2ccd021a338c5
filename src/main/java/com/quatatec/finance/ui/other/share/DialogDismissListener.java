package com.quatatec.finance.ui.other.share;

import android.content.DialogInterface;

/**
 * Ties dialog dismissal to the lifetime of the hosting ShareActivity.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
    final ShareActivity activity;

    DialogDismissListener(ShareActivity shareactivity) {
        activity = shareactivity;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface) {
        activity.finish();
    }

}
