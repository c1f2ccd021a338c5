/*
 * Keeps only Chinese characters and the middle dot '·' in an EditText. After each change the
 * watcher rebuilds the text from the allowed characters and writes it back only if something was
 * removed. The resulting setText re-runs afterTextChanged, which then finds nothing to drop. No
 * input type is set, and getTextWatcher returns null, so the anonymous watcher cannot be fetched
 * to detach it.
 */
package com.quatatec.finance.widget.inputview;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.quatatec.finance.utils.RegexUtils;

/**
 * 需要中文输入 <br>
 */
public class NeedChineseInputRule implements IEditInputRule {

    @SuppressWarnings("unused")
    private static String TAG = NeedChineseInputRule.class.getSimpleName();

    @Override
    public void inputRule(final EditText text) {
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int editCount = 0;
                int length = s.toString().length();
                StringBuilder builder = new StringBuilder();
                char[] charArray = s.toString().toCharArray();
                for (int i = 0; i < charArray.length; i++) {
                    char c = charArray[i];
                    // '·' is accepted on top of whatever RegexUtils.isChinese accepts; every other
                    // character counts as a removal.
                    if (c == '·' || RegexUtils.isChinese(c + "")) {
                        builder.append(c);
                    } else {
                        editCount++;
                    }
                }
                if (editCount != 0) {
                    // Read before setText, which resets the cursor.
                    int selectionStart = text.getSelectionStart();
                    text.setText(builder.toString());
                    // A cursor at the old end goes to the new end: text of length 5 with two
                    // removals and the cursor at 5 ends with the cursor at 3.
                    if (selectionStart == length) {
                        text.setSelection((text.getText().length()));
                    } else {
                        // Shifts the cursor left by the total number of removals, even ones that
                        // came after it, but not before the start.
                        text.setSelection(Math.max(0, selectionStart - editCount));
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
