/*
 * Applies a freshly built contact list on the owner's handler: it hides loading, stores the list
 * in the owner, hands it to the adapter and shows the content view.
 */
package com.quatatec.finance.ui.invite;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

import java.util.List;

class ContactListUpdateTask extends ContextRunnable {
    final ContactLoadCallback callback;
    final List contacts;

    ContactListUpdateTask(ContactLoadCallback callback, Context context, List contacts) {
        super(context);
        this.callback = callback;
        this.contacts = contacts;
    }

    @Override
    public void postRun() {
        callback.owner.hideLoading();
        callback.owner.contacts = contacts;
        callback.owner.adapter.setItems(contacts);
        callback.owner.getBaseViewContainer().showContent();
    }
}
