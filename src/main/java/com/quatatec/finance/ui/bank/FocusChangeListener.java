/*
 * Shows the form's hint only while the input is unfocused and empty, and hides it whenever the
 * input gains focus.
 */
package com.quatatec.finance.ui.bank;

import android.text.TextUtils;
import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {
    final ProfileFormFragment owner;

    FocusChangeListener(ProfileFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus events can arrive while the activity is closing; the views are left alone then.
        if (owner.getActivity().isFinishing()) {
            return;
        }
        if (hasFocus) {
            owner.hintView.setVisibility(View.GONE);
        } else {
            // Losing focus with text entered keeps the hint hidden.
            if (TextUtils.isEmpty(owner.inputView.getText())) {
                owner.hintView.setVisibility(View.VISIBLE);
            }
        }
    }
}
