/*
 * Recomputes the form's button state and amount details each time the amount input text changes.
 */
package com.quatatec.finance.ui.user.transfer;

import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

/**
 * 投资金额监听
 * 
 *
 */
class AmountTextWatcher implements XNInputRelativeLayout.OnTextChangeCallBack{

    final CommonTransferPayActivity form;

    AmountTextWatcher(CommonTransferPayActivity form) {
        this.form = form;
    }

    @Override
    public void onTextChange(String arg0) {
        // Reads the input view directly and does not use the callback argument.
        String input = form.amountInput.getText().toString();
        boolean agreement = form.agreeCheckBox.isChecked();
        form.updateButtonState(agreement, input);
        double valueDouble = NumberParser.parseDouble(input);
        // A parse result of -1 is treated as unparseable input, so the three derived fields show a
        // placeholder instead of stale values.
        if (valueDouble != -1) {
            form.updateAmountInfo(valueDouble);
        } else {
            form.giveRateView.setText("- -");
            form.chargeMoneyView.setText("- -");
            form.expectTotalMoneyView.setText("- -");
        }
    }

}
