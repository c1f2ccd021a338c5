/*
 * When the keyboard field reports an edit click, makes it focusable again through
 * setEditable(true) and then requests focus, an order needed because an unfocusable view cannot
 * take focus.
 */
package com.quatatec.finance.business.detail;

import com.quatatec.finance.widget.keyboard.XNKeyBoardEditText;

class EditClickListener implements XNKeyBoardEditText.OnEditOnClickListener {
    final AmountInputController controller;

    EditClickListener(AmountInputController controller) {
        this.controller = controller;
    }

    @Override
    public void onEditOnClick() {
        controller.setEditable(true);
        controller.editText.requestFocus();
    }
}
