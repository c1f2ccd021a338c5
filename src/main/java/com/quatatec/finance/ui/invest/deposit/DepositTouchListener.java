package com.quatatec.finance.ui.invest.deposit;

import android.view.MotionEvent;
import android.view.View;

import com.quatatec.finance.widget.keyboard.XNKeyBoardEditText;

/**
 * The amount keyboard is kept off for plain clicks; a touch on the amount field opens it.
 */
class DepositTouchListener implements View.OnTouchListener {
    final DepositContinueDetailActivity owner;

    DepositTouchListener(DepositContinueDetailActivity activity) {
        owner = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only on release, so a gesture opens the keyboard once.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            XNKeyBoardEditText input = owner.inputHelper.getAmountInput();
            // Enabled just around this onClick and switched off again, so the keyboard stays off
            // for other clicks.
            input.setKeyBoardEnabled(true);
            input.onClick(input);
            input.setKeyBoardEnabled(false);
        }
        // false lets the field take focus and place the cursor itself.
        return false;
    }
}
