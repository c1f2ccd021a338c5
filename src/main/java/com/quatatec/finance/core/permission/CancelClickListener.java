package com.quatatec.finance.core.permission;

import android.content.DialogInterface;

import com.quatatec.finance.utils.callback.Action;

/**
 * Cancel button of the settings dialog: runs the caller's callback, if any.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final Action callback;

    CancelClickListener(Action callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            callback.run();
        }
    }
}
