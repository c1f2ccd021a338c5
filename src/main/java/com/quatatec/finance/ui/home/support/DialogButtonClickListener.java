/*
 * Routes dialog button presses to the Action callbacks held in a DialogOptions.
 */
package com.quatatec.finance.ui.home.support;

import android.content.DialogInterface;

final class DialogButtonClickListener implements DialogInterface.OnClickListener {
    final DialogFactory.DialogOptions options;

    DialogButtonClickListener(DialogFactory.DialogOptions options) {
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 1 and 2 are the button ids DialogFactory assigns. Any other value, or a null listener
        // for the pressed button, does nothing.
        if (which == 1) {
            if (options.listener1 != null) {
                options.listener1.run();
            }
        } else if (which == 2) {
            if (options.listener2 != null) {
                options.listener2.run();
            }
        }
    }
}
