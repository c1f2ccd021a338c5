/*
 * Limits an EditText to a decimal number with at most three fraction digits, using the same zero
 * and dot handling as the two-digit rule. inputRule sets a decimal number input type and attaches
 * a GoldTextWatcher, kept in a field so getTextWatcher can return it. The watcher snapshots the
 * text before each edit and corrects it afterwards. Every setText it issues re-enters
 * afterTextChanged, so a correction can take more than one pass.
 */
package com.quatatec.finance.widget.inputview;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 最多保留三位小数
 */
public class GoldDecimalInputRule implements IEditInputRule {

    /**
     * Null until inputRule has run.
     */
    private TextWatcher mTextWatcher;

    @Override
    public void inputRule(final EditText text) {
        text.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        mTextWatcher = new GoldTextWatcher(text);
        text.addTextChangedListener(mTextWatcher);
    }

    @Override
    public TextWatcher getTextWatcher() {
        return mTextWatcher;
    }

    public static class GoldTextWatcher implements TextWatcher {
        /**
         * Text just before the current edit; afterTextChanged compares against it to tell a newly
         * typed trailing dot from one left by deleting.
         */
        private String preString = "";
        private EditText editText;

        public GoldTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            preString = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String number = s.toString();
            if (!number.equals("")) {
                if (number.contains(".")) {
                    // Fraction digits are length - 1 - dot index: "1.2345" gives 6 - 1 - 1 = 4,
                    // which is over 3, so it is cut to "1.234".
                    if (number.length() - 1 - number.toString().indexOf(".") > 3) {
                        number = number.subSequence(0,
                                number.indexOf(".") + 4).toString();
                        editText.setText(number);
                        setSelection(s.toString(), editText);
                    } else if (number.startsWith(".")) {
                        number = "0" + number;
                        float num = Float.valueOf(number);
                        if (num == 0) {
                            // In-place clear; the re-fired watcher sees empty text and stops.
                            s.clear();
                        } else {
                            editText.setText(number);
                            setSelection(number, editText);
                        }
                    } else {
                        if (number.startsWith("0")) {
                            int index = number.indexOf(".");
                            // Only a zero followed by another digit before the dot is dropped:
                            // "07.5" becomes "7.5", while "0.5" (dot at 1) stays.
                            if (index >= 2) {
                                number = number.substring(1, number.length());
                                editText.setText(number);
                                setSelection(number, editText);
                            }
                        } else {
                            // Typing "." after "8" keeps "8." because it equals preString + ".";
                            // deleting the last digit of "8.1" leaves "8." and the dot is removed.
                            if (number.endsWith(".")) {
                                number = number.substring(0, number.length() - 1);
                                if (!s.toString()
                                        .equals(preString + ".")) {
                                    editText.setText(number);
                                    setSelection(s.toString(), editText);
                                }
                            }
                        }
                    }
                } else {
                    // With no dot, one leading zero goes per pass, so "005" needs two passes to
                    // reach "5".
                    if (number.length() > 1 && number.startsWith("0")) {
                        number = number.substring(1, number.length());
                        editText.setText(number);
                        setSelection(number, editText);
                    }
                }
            }
        }

        /**
         * Skips the move when the argument is empty; otherwise the cursor goes to the end of
         * whatever the field now holds.
         */
        private void setSelection(String number, EditText editText) {
            if (!number.equals("")) {
                editText.setSelection(editText.getText().toString().length());
            }
        }

    }
}
