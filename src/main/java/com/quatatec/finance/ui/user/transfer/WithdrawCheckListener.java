/*
 * Enables the submit button of MrnWithdrawActivity only while the agreement box is checked.
 */
package com.quatatec.finance.ui.user.transfer;

import android.widget.CompoundButton;

class WithdrawCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MrnWithdrawActivity owner;

    WithdrawCheckListener(MrnWithdrawActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Unchecking disables submit again, even after bindPage enabled it.
        owner.submitButton.setEnabled(checked);
    }
}
