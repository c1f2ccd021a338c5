// Stand-in for rey5137 material's LinearLayout (not served): the framework LinearLayout without the ripple effect.
package com.rey.material.widget;

import android.content.Context;
import android.util.AttributeSet;

public class LinearLayout extends android.widget.LinearLayout {

    public LinearLayout(Context context) {
        super(context);
    }

    public LinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
