/*
 * Updates the form's button state whenever the agreement checkbox toggles.
 */
package com.quatatec.finance.ui.user.transfer;

import android.widget.CompoundButton;

/**
 * 协议选中监听
 * 
 *
 */
class CheckChangeListener implements CompoundButton.OnCheckedChangeListener{

    final CommonTransferPayActivity form;

    CheckChangeListener(CommonTransferPayActivity form) {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String inputText = form.amountInput.getText().toString();
        // Pairs the new checked state with the current amount text, the same two values
        // AmountTextWatcher passes.
        form.updateButtonState(isChecked, inputText);
    }

}
