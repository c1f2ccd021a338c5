// Stand-in for rey5137 material's RelativeLayout (not served): the framework RelativeLayout without the ripple effect.
package com.rey.material.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RelativeLayout extends android.widget.RelativeLayout {

    public RelativeLayout(Context context) {
        super(context);
    }

    public RelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
