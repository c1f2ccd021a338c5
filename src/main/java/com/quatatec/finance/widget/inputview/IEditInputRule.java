package com.quatatec.finance.widget.inputview;

import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入规则
 */
public interface IEditInputRule {
    /**
     * @return 规则使用的TextWatcher,可能为null
     */
    TextWatcher getTextWatcher();

    /**
     * 输入规则
     *
     * @param editText
     */
    void inputRule(EditText editText);
}
