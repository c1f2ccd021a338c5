/*
 * Groups digits in a numeric EditText with spaces, using segment sizes given at construction, such
 * as 3,4,4 for a phone number. Once the text is at least as long as the first segment, any change
 * inserting at most one character passes the whole text to FormatUtils.groupWithSpaces and writes
 * the result back. That setText re-enters onTextChanged as a whole-text replacement. For text
 * longer than one character the pass has a count above 1, skips formatting, and ends the
 * recursion.
 */
package com.quatatec.finance.widget.inputview;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import com.quatatec.finance.utils.FormatUtils;

/**
 * 格式化空格 <br>
 */
public class FormatBlankSpaceInputRule implements IEditInputRule {
    /** 加空格的参数 */
    int[] mParams;

    /**
     * @param params 每段的位数 <br>
     * 银行卡:4,4,4,4,4,4 <br>
     * 手机号:3,4,4
     */
    public FormatBlankSpaceInputRule(int... params) {
        // Stored as passed in; a null or empty array turns formatting off.
        this.mParams = params;
    }

    @Override
    public void inputRule(final EditText bankCardET) {
        bankCardET.setInputType(InputType.TYPE_CLASS_NUMBER);
        bankCardET.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mParams != null && mParams.length >= 1) {
                    /** 因为是数字,所以这里直接toString,不用trim */
                    String str = s.toString();
                    int length = str.length();
                    if (length >= mParams[0]) {
                        /** 只有当为输入的时候才给加空格 */
                        if (count <= 1) {
                            int selectionStart = bankCardET.getSelectionStart();
                            str = FormatUtils.groupWithSpaces(str, mParams);
                            bankCardET.setText(str);
                            // The old cursor is compared with the length before formatting: at the
                            // end it follows the new end, otherwise it keeps its raw offset, which
                            // does not account for spaces added before it.
                            if (selectionStart == length) {
                                bankCardET.setSelection((bankCardET.getText().length()));
                            } else {
                                bankCardET.setSelection(selectionStart);
                            }
                        }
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
