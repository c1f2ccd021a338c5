/*
 * Strips Chinese and blank characters from an EditText as they are typed. On every change the
 * watcher rebuilds the whole text from the characters RegexUtils reports as neither Chinese nor
 * blank. It writes the field back only when something was dropped. That rewrite re-enters
 * onTextChanged, finds nothing to remove and stops. No input type is set, and getTextWatcher
 * returns null.
 */
package com.quatatec.finance.widget.inputview;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.quatatec.finance.utils.RegexUtils;

/**
 * 禁止中文输入 <br>
 */
public class ForbidChineseInputRule implements IEditInputRule {

    @SuppressWarnings("unused")
    private static String TAG = ForbidChineseInputRule.class.getSimpleName();

    @Override
    public void inputRule(final EditText text) {
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int editCount = 0;
                int length = s.toString().length();
                StringBuilder builder = new StringBuilder();
                char[] charArray = s.toString().toCharArray();
                // Each char is tested on its own, so a character outside the basic plane is judged
                // as two separate surrogate halves.
                for (int i = 0; i < charArray.length; i++) {
                    char c = charArray[i];
                    if (!RegexUtils.isChinese(c + "") && !RegexUtils.isBlank(c + "")) {
                        builder.append(c);
                    } else {
                        editCount++;
                    }
                }
                if (editCount != 0) {
                    // Read before setText, which moves the cursor.
                    int selectionStart = text.getSelectionStart();
                    text.setText(builder.toString());
                    // A cursor at the old end follows the new end; otherwise it moves left by
                    // every removal, clamped at 0, so a cursor at 5 with two removals lands on 3.
                    if (selectionStart == length) {
                        text.setSelection((text.getText().length()));
                    } else {
                        text.setSelection(Math.max(0, selectionStart - editCount));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public TextWatcher getTextWatcher() {
        return null;
    }
}
