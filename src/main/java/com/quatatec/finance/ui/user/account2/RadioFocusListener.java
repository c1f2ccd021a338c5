/*
 * On every change of the selected plan, makes the radio group focusable and requests focus for it,
 * which takes focus away from the booking form's text inputs.
 */
package com.quatatec.finance.ui.user.account2;

import android.widget.RadioGroup;

class RadioFocusListener implements RadioGroup.OnCheckedChangeListener {
    final VipBookViewCallback callback;

    RadioFocusListener(VipBookViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        callback.activity.planRadioGroup.setFocusable(true);
        callback.activity.planRadioGroup.setFocusableInTouchMode(true);
        callback.activity.planRadioGroup.requestFocus();
    }
}
