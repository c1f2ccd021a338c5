package com.quatatec.finance.ui.user.userinfo;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

/**
 * Redraws the version text after a version update broadcast.
 */
class UpdateReceivedRunnable extends ContextRunnable {
    final AboutActivity.UpdateReceiver owner;

    UpdateReceivedRunnable(AboutActivity.UpdateReceiver owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void postRun() {
        owner.outer.showVersionText();
    }
}
