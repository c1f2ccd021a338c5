/*
 * Handles backspace across the row of single-digit boxes: pressing delete in an empty box moves
 * editing to the box before it, clears that box and drops its digit from the shared code buffer.
 */
package com.quatatec.finance.ui.user.login;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.quatatec.finance.core.user.R;

class DigitKeyListener implements View.OnKeyListener {

    final VerificationCodeActivity activity;
    final int index;

    DigitKeyListener(VerificationCodeActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (activity.codeInputs != null) {
            // Only a key-down of delete in an empty box other than box 0 qualifies; box 0 has no
            // box before it.
            if (keyCode == KeyEvent.KEYCODE_DEL
                    && event.getAction() == KeyEvent.ACTION_DOWN
                    && TextUtils.isEmpty(activity.codeInputs[index].getText().toString())
                    && index != 0) {
                activity.codeInputs[index].clearFocus();
                activity.codeInputs[index].setCursorVisible(false);
                activity.codeInputs[index - 1].requestFocus();
                activity.codeInputs[index - 1].setCursorVisible(true);
                // Clearing the previous box fires its DigitTextWatcher with empty text, which
                // changes the buffer only for the last box, so the deleteCharAt below removes the
                // digit. Example: boxes 0 to 2 filled, buffer "123", delete in empty box 3 clears
                // box 2 and leaves "12".
                activity.codeInputs[index - 1].setText("");
                activity.codeBuffer.deleteCharAt(index - 1);
                activity.codeInputs[index].setBackground(activity.getResources().getDrawable(R.drawable.shape_round_gray));
                activity.codeInputs[index - 1].setBackground(activity.getResources().getDrawable(R.drawable.shape_round_black));
            }
        }
        // Returns false so the key event still reaches the EditText's own handling.
        return false;
    }

}
