// Stand-in for rey5137 material's CheckBox (not served): the framework CheckBox without the check animation.
package com.rey.material.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CheckBox extends android.widget.CheckBox {

    public CheckBox(Context context) {
        super(context);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the state at once, without the animation of the material CheckBox. */
    public void setCheckedImmediately(boolean checked) {
        setChecked(checked);
    }
}
