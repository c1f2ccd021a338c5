// Stand-in for the rich text view library (not served): a TextView that shows the spanned text it is given.
package com.richtext.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RichTextView extends TextView {

    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
