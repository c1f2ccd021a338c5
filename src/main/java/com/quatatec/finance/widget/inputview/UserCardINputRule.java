/*
 * Keeps the letter X in an identity-card EditText only as the last character. The class is its own
 * TextWatcher: inputRule stores the EditText and registers this instance. afterTextChanged records
 * the text and cursor end after every change, and onTextChanged compares each new edit against
 * them. If X was last and the cursor sat at the end, a character typed after it is removed.
 * Otherwise every X or x before the final character is stripped.
 */
package com.quatatec.finance.widget.inputview;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Locale;

/**
 * 身份证X的输入规则
 */
public class UserCardINputRule implements TextWatcher, IEditInputRule {
    private EditText editText;
    /**
     * Both are refreshed in afterTextChanged, including after this class's own setText calls; they
     * start as cursor 0 and empty text.
     */
    int lastSelection = 0;
    String lastStr = "";

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String str = s.toString();
        // One-character texts are never changed, so a lone X is allowed.
        if (str.length() > 1) {
            // Typing 5 after "1234X" with the cursor at the end gives "1234X5", which fails the
            // ends-with-X test and is cut back to "1234X".
            if (lastSelection == lastStr.length() && lastStr.toUpperCase(Locale.CHINESE).endsWith("X") &&
                    (!str.toUpperCase(Locale.CHINESE).endsWith("X")) && str.toUpperCase().contains("X")) {
                editText.setText(str.substring(0, str.length() - 1));
                editText.setSelection(editText.getText().length());
            } else {
                String bankCardNum1 = str.substring(0, str.length() - 1);
                String bankCardNum2 = str.substring(str.length() - 1);
                // "12X34" becomes "1234"; the last character is kept even when it is X, so "1234X"
                // survives.
                String bankCardNum = bankCardNum1.replaceAll("X", "").replaceAll("x", "") + bankCardNum2;
                if (!bankCardNum.equals(s.toString())) {
                    // 去掉非末位的X后重设文本, 光标放回输入位置
                    editText.setText(bankCardNum);
                    editText.setSelection(start);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        lastSelection = editText.getSelectionEnd();
        lastStr = editText.getText().toString();
    }

    @Override
    public void inputRule(EditText editText) {
        this.editText = editText;
        editText.addTextChangedListener(this);
    }

    @Override
    public TextWatcher getTextWatcher() {
        return null;
    }
}
