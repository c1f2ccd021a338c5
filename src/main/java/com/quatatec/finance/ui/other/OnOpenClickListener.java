/*
 * Handles the push dialog's buttons by closing the dialog and finishing the activity. When the
 * clicked button matches common_open, it also records the open and marks whether a web page should
 * be opened.
 */
package com.quatatec.finance.ui.other;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.quatatec.finance.R;
import com.quatatec.finance.core.support.StatisticsSender;

class OnOpenClickListener implements DialogInterface.OnClickListener {
    final PushDialogActivity owner;
    
    OnOpenClickListener(PushDialogActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first for every button.
        owner.dialog.dismiss();
        if (which == R.string.common_open) {
            // The flag is true only when the push message has a non-empty url.
            owner.openWebOnDestroy = !TextUtils.isEmpty(owner.pushMsg.url);
            StatisticsSender.getInstance().sendPushMsgOpen(String.valueOf(owner.pushMsg.id), owner.source);
        }
        // finish runs for every button, opened or not.
        owner.finish();
    }
}
