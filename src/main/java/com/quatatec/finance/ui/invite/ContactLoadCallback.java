/*
 * Receives the contact upload result and posts at most one UI task to the owner's handler. On
 * failure or an empty result, the error or empty screen appears only if no contacts were loaded
 * before, so an earlier list stays visible. Otherwise each contact is converted and the new list
 * is posted.
 */
package com.quatatec.finance.ui.invite;

import com.quatatec.finance.core.api.model.Contact;
import com.quatatec.finance.core.support.ContactUploader;

import java.util.ArrayList;
import java.util.List;

class ContactLoadCallback implements ContactUploader.ContactUploadCallback {
    final ContactPicker owner;

    ContactLoadCallback(ContactPicker picker) {
        owner = picker;
    }

    @Override
    public void onResult(List<Contact> contactList, boolean uploaded, boolean isSuccess, String message) {
        if (!isSuccess) {
            //如果没获取成功
            if (owner.contacts == null) {
                owner.handler.post(new ContactLoadErrorTask(this, owner, message));
            }
            return;
        }
        if (contactList.size() == 0) {
            //如果请求成功，但是返回的数据等于0
            if (owner.contacts == null) {
                owner.handler.post(new EmptyContactsTask(this, owner));
            }
            return;
        }
        // The list is sized to the source list, but entries for which toContactItem returns null
        // are skipped, so the result can be shorter.
        List<ContactAdapter.ContactItem> newItems = new ArrayList<ContactAdapter.ContactItem>(contactList.size());
        for (Contact c : contactList) {
            ContactAdapter.ContactItem item = owner.toContactItem(c);
            if (item != null) {
                newItems.add(item);
            }
        }

        owner.handler.post(new ContactListUpdateTask(this, owner, newItems));
    }
}
