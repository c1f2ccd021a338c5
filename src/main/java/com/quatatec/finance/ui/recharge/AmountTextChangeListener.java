/*
 * Reacts to each change in the recharge amount field. It recomputes the fee tip through the
 * activity's updateFee, then sets the field to 16sp text when it is empty and to 24sp once an
 * amount is typed.
 */
package com.quatatec.finance.ui.recharge;

import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.EditText;

import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

class AmountTextChangeListener implements XNInputRelativeLayout.OnTextChangeCallBack {
    final RechargeViewCallback owner;

    AmountTextChangeListener(RechargeViewCallback viewCallback) {
        owner = viewCallback;
    }

    @Override
    public void onTextChange(String text) {
        // owner.owner is the DepositRechargeActivity behind the view callback.
        owner.owner.updateFee(text);
        EditText inputView = owner.owner.amountInput.getInputView();
        if (inputView != null) {
            if (TextUtils.isEmpty(text)) {
                inputView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                inputView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }
        }
    }
}
