package com.quatatec.finance.ui.discover.invite;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.Contact;
import com.quatatec.finance.utils.ContactUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone book off the main thread, keeps the contacts with a valid phone number and
 * hands the list to the activity on its handler.
 */
class LoadContactsTask implements Runnable {
    final InviteContactActivity activity;

    LoadContactsTask(InviteContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<Contact> contactList = ContactUtils.loadContactPhones(activity);
        // Sized to the full contact count; dropped contacts only leave spare capacity.
        final List<InviteContactAdapter.ContactItem> items = new ArrayList<InviteContactAdapter.ContactItem>(contactList.size());
        for (Contact contact : contactList) {
            // Contacts that toContactItem maps to null are dropped.
            InviteContactAdapter.ContactItem item = activity.toContactItem(contact);
            if (item != null) {
                items.add(item);
            }
        }
        // Results go back through the activity's handler, because views may only be touched on the
        // thread that created them.
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                // The dialog is dismissed in both outcomes, before the empty check can return.
                activity.hideInvitingDialogDelayed();
                if (items.isEmpty()) {
                    // An empty result shows the no-data error; contacts and the adapter keep their
                    // previous contents.
                    activity.getContentDelegate().showError(null);
                    activity.showError(true, activity.getString(R.string.invite_contact_empty));
                    return;
                }
                activity.contacts = items;
                activity.adapter.setContacts(items);
                activity.getContentDelegate().showContent();
            }
        });
    }
}
