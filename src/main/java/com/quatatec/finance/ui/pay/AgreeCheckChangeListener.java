package com.quatatec.finance.ui.pay;

import android.widget.CompoundButton;

/**
 * Agreement box of the coupon invest confirm page: confirm is enabled only while it is checked.
 */
class AgreeCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final CouponInvestConfirmActivity activity;

    AgreeCheckChangeListener(CouponInvestConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Follows every change, so unchecking disables confirm again. The button's starting state
        // is not set here.
        activity.mBtnPayConfirm.setEnabled(isChecked);
    }
}
