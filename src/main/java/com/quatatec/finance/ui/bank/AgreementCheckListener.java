/*
 * Forwards check changes on the agreement box to the bind-card activity, reached through the view
 * callback, which then enables or disables the submit button.
 */
package com.quatatec.finance.ui.bank;

import android.widget.CompoundButton;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {

    final BindCardViewCallback viewCallback;

    AgreementCheckListener(BindCardViewCallback callback) {
        viewCallback = callback;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        viewCallback.activity.onAgreementChecked(buttonView, isChecked);
    }
}
