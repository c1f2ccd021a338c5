/*
 * Restricts an EditText to digits and strips a leading zero whenever the parsed value is at least
 * 1, so "05" becomes "5" while a lone "0" or "00" is left alone. The input type is set and an
 * anonymous watcher corrects the text after each change; getTextWatcher returns null, so callers
 * cannot get this watcher back to detach it.
 */
package com.quatatec.finance.widget.inputview;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

public class AmountIntegerInputRule implements IEditInputRule {

    @Override
    public void inputRule(final EditText text) {
        text.setInputType(InputType.TYPE_CLASS_NUMBER);
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String number = s.toString();
                if (number.equals("")) {
                    return;
                }
                // Stays 0 if parsing fails, which keeps such text out of the zero-stripping
                // branch.
                double num = 0;
                try {
                    num = Double.parseDouble(number);
                } catch (NumberFormatException e) {
                }
                // Only one zero is removed per pass, and setText re-enters this watcher, so "007"
                // becomes "07" and then "7"; values below 1 keep their zeros.
                if (number.startsWith("0") && number.length() > 1 && num >= 1) {
                    String number2 = number.substring(1, number.length());
                    if (!number2.startsWith(".")) {
                        text.setText(number2);
                    }
                    if (!number2.equals("")) {
                        // setText resets the cursor, so it is put back at the end of the new text.
                        text.setSelection(text.getText().toString().length());
                    }
                }
            }
        });
    }

    @Override
    public TextWatcher getTextWatcher() {
        return null;
    }
}
