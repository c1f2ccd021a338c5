/*
 * Keeps the continue-invest submit button in step with the agreement checkbox: toggling the box
 * with id check_agreement makes the activity re-check whether submit is enabled, and other ids are
 * ignored.
 */
package com.quatatec.finance.ui.user.autoinvest;

import android.widget.CompoundButton;

import com.quatatec.finance.R;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ContinueInvestViewCallback callback;

    AgreementCheckListener(ContinueInvestViewCallback callback){
        this.callback = callback;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.check_agreement:
                callback.activity.updateSubmitState();
                break;
            default:
                break;
        }
    }
}
