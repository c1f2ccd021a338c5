/*
 * Builds the code as the user types: each non-empty box appends its text to the shared buffer and
 * moves focus to the next box, and filling the last box submits the whole buffer.
 */
package com.quatatec.finance.ui.user.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.quatatec.finance.core.user.R;

class DigitTextWatcher implements TextWatcher {

    final VerificationCodeActivity activity;
    final int index;

    DigitTextWatcher(VerificationCodeActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.codeInputs != null) {
            if (s.length() > 0) {
                // Appends whatever the box holds, so the buffer stays aligned with the boxes only
                // while each box gets one character, filled in order.
                activity.codeBuffer.append(s.toString());
                if (index != (activity.codeInputs.length - 1)) {
                    activity.codeInputs[index].clearFocus();
                    activity.codeInputs[index].setCursorVisible(false);
                    activity.codeInputs[index + 1].requestFocus();
                    activity.codeInputs[index + 1].setCursorVisible(true);
                    activity.codeInputs[index + 1].setBackground(activity.getResources().getDrawable(R.drawable.shape_round_black));
                } else {
                    // The last box triggers submitCode, which sends codeBuffer as it stands; with
                    // six boxes that happens when index 5 is filled.
                    activity.submitCode(activity.codeInputs[index]);
                    activity.codeInputs[index].clearFocus();
                }
            } else if (index == (activity.codeInputs.length - 1) && ((activity.codeBuffer.length() - 1) == index)) {
                activity.codeBuffer.deleteCharAt(index);
            }
        }
    }

}
