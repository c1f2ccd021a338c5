package com.quatatec.finance.ui.other;

import android.content.DialogInterface;

/**
 * Button 2 of the QQ dialog opens the QQ chat.
 */
class QqDialogClickListener implements DialogInterface.OnClickListener {
    final MorePageFragment owner;

    QqDialogClickListener(MorePageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only button 2 opens the chat. Other buttons do nothing here.
        if (which == 2) {
            owner.openQqChat();
        }
    }
}
