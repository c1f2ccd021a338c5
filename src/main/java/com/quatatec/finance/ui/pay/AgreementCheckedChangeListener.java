package com.quatatec.finance.ui.pay;

import android.widget.CompoundButton;

/**
 * Agreement box of the monthly invest confirm page: confirm is enabled only while it is checked.
 */
class AgreementCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final MonthlyInvestConfrimActivity activity;

    AgreementCheckedChangeListener(MonthlyInvestConfrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs on each toggle, so confirm stays enabled only while the box is checked. The initial
        // state is set elsewhere.
        activity.mBtnPayConfirm.setEnabled(isChecked);
    }
}
