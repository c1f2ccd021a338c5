/*
 * Hides the loading view and shows the owner's error view with the upload message, or with a fixed
 * "tap to retry" prompt when the message is null.
 */
package com.quatatec.finance.ui.invite;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

class ContactLoadErrorTask extends ContextRunnable {
    final ContactLoadCallback callback;
    final String message;

    ContactLoadErrorTask(ContactLoadCallback callback, Context context, String message) {
        super(context);
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void postRun() {
        callback.owner.hideLoading();
        callback.owner.showErrorView(false, message != null ? message : "无法获取联系人信息,点击重试");
    }
}
