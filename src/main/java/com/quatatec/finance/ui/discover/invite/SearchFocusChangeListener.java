package com.quatatec.finance.ui.discover.invite;

import android.view.View;

/**
 * The search hint is hidden while the search box has focus and shown again when it loses focus.
 */
class SearchFocusChangeListener implements View.OnFocusChangeListener {
    final InviteContactActivity activity;

    SearchFocusChangeListener(InviteContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // GONE rather than INVISIBLE, so the hidden hint takes no space.
        activity.mEditSearchHint.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
    }
}
