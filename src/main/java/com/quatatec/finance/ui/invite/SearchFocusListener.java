/*
 * Hides the search hint while the search box has focus and shows it again when focus leaves.
 */
package com.quatatec.finance.ui.invite;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {
    final ContactPicker owner;

    SearchFocusListener(ContactPicker picker) {
        owner = picker;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        owner.searchHint.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
    }
}
