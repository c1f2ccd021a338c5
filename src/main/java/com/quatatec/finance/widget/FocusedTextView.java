/*
 * A TextView that always reports itself focused, so behaviour that runs only while focused, such
 * as single-line marquee scrolling, keeps running.
 */
package com.quatatec.finance.widget;

import android.content.Context;
import android.widget.TextView;
import android.util.AttributeSet;

/**
 * 始终处于获得焦点状态的TextView，用于单行跑马灯效果
 */
public class FocusedTextView extends TextView {
    public FocusedTextView(Context context) {
        super(context);
    }

    public FocusedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
