/*
 * Handles key presses on the reward transfer dialog owned by an InvestNavigator. A back press
 * closes that dialog if it is showing, and reports join flag 0 for the current investment.
 */
package com.quatatec.finance.ui.invest;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.quatatec.finance.core.api.InvestApi;

class InvestDialogKeyListener implements DialogInterface.OnKeyListener {
    final InvestNavigator owner;

    InvestDialogKeyListener(InvestNavigator owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (owner.transferDialog.isShowing()) {
                owner.transferDialog.dismiss();
                InvestApi.updateInvestJoinFlag(0, owner.investResponse.investId, null);
            }
            // Back is consumed even when the dialog is not showing, so it never reaches the
            // dialog's default handling.
            result = true;
        }
        return result;
    }
}
