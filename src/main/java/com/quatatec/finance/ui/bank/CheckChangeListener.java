/*
 * Forwards checkbox changes to ProfileFormFragment.handleCheckChanged, passing along the button
 * that changed and its new checked state.
 */
package com.quatatec.finance.ui.bank;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ProfileFormFragment owner;

    CheckChangeListener(ProfileFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.handleCheckChanged(buttonView, isChecked);
    }
}
