// Stand-in for rey5137 material's CheckBox (not served): the framework CheckBox without the check animation.
package com.rey.material.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CheckBox extends android.widget.CheckBox {

    private boolean handleToggle = true;

    public CheckBox(Context context) {
        super(context);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** With false, a tap leaves the state to the owner, which sets it through setChecked. */
    public void setHandleToggle(boolean handleToggle) {
        this.handleToggle = handleToggle;
    }

    @Override
    public void toggle() {
        if (handleToggle) {
            super.toggle();
        }
    }

    /** Sets the state at once, without the animation of the material CheckBox. */
    public void setCheckedImmediately(boolean checked) {
        setChecked(checked);
    }
}
