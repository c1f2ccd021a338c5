/*
 * Limits an EditText to a decimal number with at most two fraction digits and tidies leading zeros
 * and dots. inputRule sets a decimal number input type and attaches a DecimalTextWatcher, keeping
 * it in a field so getTextWatcher can hand it to callers. The watcher snapshots the text before
 * each edit and rewrites it afterwards. Each setText it issues re-enters afterTextChanged, so a
 * correction may settle over several passes.
 */
package com.quatatec.finance.widget.inputview;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 最多保留两位小数
 */
public class DecimalInputRule implements IEditInputRule {

    /**
     * Null until inputRule has run.
     */
    private TextWatcher mTextWatcher;

    @Override
    public void inputRule(final EditText text) {
        text.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        mTextWatcher = new DecimalTextWatcher(text);
        text.addTextChangedListener(mTextWatcher);
    }

    @Override
    public TextWatcher getTextWatcher() {
        return mTextWatcher;
    }

    public static class DecimalTextWatcher implements TextWatcher {
        /**
         * Text as it was just before the current edit, used to tell a freshly typed trailing dot
         * from one left behind by a deletion.
         */
        private String preString = "";
        private EditText editText;

        public DecimalTextWatcher(EditText editText) {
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
                    // Fraction digits are length - 1 - dot index: "1.234" gives 5 - 1 - 1 = 3,
                    // which is over 2, so it is cut to "1.23".
                    if (number.length() - 1 - number.toString().indexOf(".") > 2) {
                        number = number.subSequence(0,
                                number.indexOf(".") + 3).toString();
                        editText.setText(number);
                        setSelection(s.toString(), editText);
                    } else if (number.startsWith(".")) {
                        number = "0" + number;
                        float num = Float.valueOf(number);
                        if (num == 0) {
                            // Clears in place; the re-fired watcher sees empty text and does
                            // nothing.
                            s.clear();
                        } else {
                            editText.setText(number);
                            setSelection(number, editText);
                        }
                    } else {
                        if (number.startsWith("0")) {
                            int index = number.indexOf(".");
                            // An index of 2 or more means at least two digits before the dot, so
                            // "05.1" loses its zero while "0.1" (index 1) is kept.
                            if (index >= 2) {
                                number = number.substring(1, number.length());
                                editText.setText(number);
                                setSelection(number, editText);
                            }
                        } else {
                            // A trailing dot is kept only if it was just appended: typing "."
                            // after "12" keeps "12.", but deleting the 3 from "12.3" leaves "12."
                            // and the dot is dropped to give "12".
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
                    // Without a dot, one leading zero goes per pass: "05" becomes "5", and "0"
                    // alone stays.
                    if (number.length() > 1 && number.startsWith("0")) {
                        number = number.substring(1, number.length());
                        editText.setText(number);
                        setSelection(number, editText);
                    }
                }
            }
        }

        /**
         * The argument only decides whether to move the cursor (not when empty); the cursor always
         * goes to the end of the field's current text.
         */
        private void setSelection(String number, EditText editText) {
            if (!number.equals("")) {
                editText.setSelection(editText.getText().toString().length());
            }
        }

    }
}
