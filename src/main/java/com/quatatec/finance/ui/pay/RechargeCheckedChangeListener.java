package com.quatatec.finance.ui.pay;

import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Keeps exactly one pay way of RechargeActivity checked: checking a box clears the other, and the
 * checked box cannot be cleared by tapping it again.
 */
class RechargeCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final RechargeActivity activity;

    RechargeCheckedChangeListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any box other than the wechat one is taken as the bank box.
        CheckBox other = buttonView == activity.mWechatCheck ? activity.mBankCheck : activity.mWechatCheck;
        if (isChecked) {
            // This fires the listener again for the other box, now unchecked. Its other box is
            // this checked one, so nothing more happens and there is no loop.
            other.setChecked(false);
        } else if (!other.isChecked()) {
            buttonView.setChecked(true);
        }
    }
}
