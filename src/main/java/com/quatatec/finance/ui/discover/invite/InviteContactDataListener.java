package com.quatatec.finance.ui.discover.invite;

import com.quatatec.finance.core.other.ContactManager;

/**
 * The contact data listener of InviteContactActivity.
 */
class InviteContactDataListener implements ContactManager.DataListener {
    final InviteContactActivity activity;

    InviteContactDataListener(InviteContactActivity activity) {
        // ContactManager keeps the activity reachable for as long as it holds this listener.
        this.activity = activity;
    }
}
