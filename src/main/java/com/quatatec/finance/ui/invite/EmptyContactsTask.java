/*
 * Hides loading and shows the owner's error view with its flag set to true and a message saying
 * the address book holds no unregistered friends.
 */
package com.quatatec.finance.ui.invite;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

class EmptyContactsTask extends ContextRunnable {
    final ContactLoadCallback callback;

    EmptyContactsTask(ContactLoadCallback callback, Context context) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void postRun() {
        callback.owner.hideLoading();
        callback.owner.showErrorView(true, "通讯录没有未注册好友");
    }
}
