package com.quatatec.finance.ui.other;

import android.content.DialogInterface;

/**
 * Any dismissal, including the one from the open listener, finishes the activity.
 */
class OnDismissFinishListener implements DialogInterface.OnDismissListener {
    final PushMessageDialog owner;
    
    OnDismissFinishListener(PushMessageDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.finish();
    }
}
