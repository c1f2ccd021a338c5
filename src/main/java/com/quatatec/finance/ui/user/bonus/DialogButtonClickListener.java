/*
 * Handles button taps for the dialogs built in RedPacketListFragment.showDialog.
 */
package com.quatatec.finance.ui.user.bonus;

import android.content.DialogInterface;

class DialogButtonClickListener implements DialogInterface.OnClickListener {

    private final RedPacketListFragment owner;

    private final RedPacketListFragment.ExchangeDialogListener listener;

    DialogButtonClickListener(RedPacketListFragment fragment, RedPacketListFragment.ExchangeDialogListener listener){
        this.owner = fragment;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Those dialogs are built with auto dismiss off, so every tap closes the dialog here
        // first. Dialogs without an action text carry a null listener and have no second button.
        dialog.dismiss();
        // button id 2 is the optional action button
        if (which == 2) {
            this.listener.onAction();
        }
    }
}
