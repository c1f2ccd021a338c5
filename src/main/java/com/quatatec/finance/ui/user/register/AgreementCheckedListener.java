/*
 * Ties the agreement checkbox to SetPhoneNumActivity's next-step button, which is enabled exactly
 * while the box is checked.
 */
package com.quatatec.finance.ui.user.register;

import android.widget.CompoundButton;

import com.quatatec.finance.core.support.ClickStatistics;

class AgreementCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SetPhoneNumActivity activity;

    AgreementCheckedListener(SetPhoneNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            // A click is recorded only when the box becomes checked, not when it is cleared.
            ClickStatistics.recordClick("80003");
        }
        this.activity.mNextStep.setEnabled(isChecked);
    }
}
