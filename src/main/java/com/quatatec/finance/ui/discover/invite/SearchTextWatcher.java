package com.quatatec.finance.ui.discover.invite;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the contact list by the search text on every change.
 */
class SearchTextWatcher implements TextWatcher {
    final InviteContactActivity activity;

    SearchTextWatcher(InviteContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Stored before filtering so the activity keeps the current query; an empty box gives an
        // empty string, never null.
        activity.searchText = s.toString();
        activity.filterContacts(activity.searchText);
    }
}
