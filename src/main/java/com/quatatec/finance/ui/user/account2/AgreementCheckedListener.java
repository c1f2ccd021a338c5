/*
 * Ties the agreement check box to the submit button: checking it enables the button and gives its
 * label the button text color, and unchecking disables it and switches the label to the hint
 * color. It writes straight into LoginAuthActivity's public view fields, so onInit must have bound
 * them first.
 */
package com.quatatec.finance.ui.user.account2;

import android.support.v4.content.ContextCompat;
import android.widget.CompoundButton;

import com.quatatec.finance.R;

class AgreementCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final LoginAuthActivity activity;

    AgreementCheckedListener(LoginAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.submitButton.setEnabled(isChecked);
        if (!isChecked) {
            activity.submitTextView.setTextColor(ContextCompat.getColor(activity.mActivity, R.color.auth_pay_hint_text_color));
        } else {
            activity.submitTextView.setTextColor(ContextCompat.getColor(activity.mActivity, R.color.login_auth_dialog_btn_txt));
        }
    }
}
