/*
 * A ContextRunnable for AboutUsActivity's update receiver; its postRun runs the outer activity's
 * checkVersion again.
 */
package com.quatatec.finance.ui.user.account2;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

class ReloadTask extends ContextRunnable {
    final AboutUsActivity.UpdateReceiver owner;

    ReloadTask(AboutUsActivity.UpdateReceiver owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void postRun() {
        owner.outer.checkVersion();
    }
}
