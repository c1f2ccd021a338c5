/*
 * When the keyboard edit text reports a click, makes the owner's amount field focusable again and
 * moves focus into it.
 */
package com.quatatec.finance.ui.invest.detail2;

import com.quatatec.finance.widget.keyboard.XNKeyBoardEditText;

class EditClickListener implements XNKeyBoardEditText.OnEditOnClickListener {
    final InvestAmountInput owner;

    EditClickListener(InvestAmountInput owner) {
        this.owner = owner;
    }

    @Override
    public void onEditOnClick() {
        owner.setEditable(true);
        owner.inputView.requestFocus();
    }
}
