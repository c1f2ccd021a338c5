/*
 * Makes the update dialog swallow the back key and, when finishOnBack is set, close the update
 * activity.
 */
package com.quatatec.finance.ui.other;

import android.content.DialogInterface;
import android.view.KeyEvent;

class OnBackKeyListener implements DialogInterface.OnKeyListener {
    final UpdateCheckActivity owner;
    final boolean finishOnBack;

    OnBackKeyListener(UpdateCheckActivity owner, boolean finishOnBack) {
        this.owner = owner;
        this.finishOnBack = finishOnBack;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (finishOnBack) {
                owner.finish();
            }
            // The back key is always consumed, so the dialog never cancels itself on back, even
            // when finishOnBack is false.
            return true;
        }
        // Other keys are left to the dialog's default handling.
        return false;
    }
}
