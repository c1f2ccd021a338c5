/*
 * Handles the message center dialog's buttons. Every click dismisses the dialog, and only the
 * value which == 2 also opens notification settings through DeviceManager.
 */
package com.quatatec.finance.ui.user.message;

import android.content.DialogInterface;

import com.quatatec.finance.utils.DeviceManager;

/*package*/class MessageCenterDialogListener implements DialogInterface.OnClickListener {

    final MessageCenterActivity activity;

    MessageCenterDialogListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 2) {
            DeviceManager.openNotificationSettings(activity);
        }
    }
}
