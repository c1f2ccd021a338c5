/*
 * Keeps a numeric EditText to a positive whole number with no leading zeros. After each change the
 * text is parsed. A value of 0 clears the field, and a leading zero in front of a value of 1 or
 * more is stripped one at a time through repeated setText passes. getTextWatcher returns null.
 */
package com.quatatec.finance.widget.inputview;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

public class IntegerInputRule implements IEditInputRule {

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
                // Left at 0 if parsing fails, which sends such text to the clearing branch.
                double num = 0;
                try {
                    num = Double.valueOf(number);
                } catch (NumberFormatException e) {
                }
                // Typing "0" or "00" empties the field at once, so a number can never begin with a
                // zero typed first.
                if (num == 0) {
                    s.clear();
                } else if (number.startsWith("0") && num >= 1) {
                    String number2 = number.substring(1, number.length());
                    text.setText(number2);
                    if (!number2.equals("")) {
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
