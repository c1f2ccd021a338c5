/*
 * Sets hideAmountCheckBox to the value read by UserCheckLoader.
 */
package com.quatatec.finance.ui.user;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

class UserCheckPoster extends ContextRunnable {

    final boolean checked;
    final UserCheckLoader loader;

    UserCheckPoster(UserCheckLoader loader, Context context, boolean checked) {
        super(context);
        this.loader = loader;
        this.checked = checked;
    }

    @Override
    public void postRun() {
        // setChecked notifies any checked-change listener when the state changes, so that listener
        // runs here too.
        loader.fragment.hideAmountCheckBox.setChecked(checked);
    }
}
