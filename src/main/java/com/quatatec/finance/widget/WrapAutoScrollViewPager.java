/*
 * Subclasses AutoScrollViewPager and overrides its two measure-spec hooks so that each returns the
 * width or height spec it was given unchanged, passing the parent's constraints through exactly as
 * received.
 */
package com.quatatec.finance.widget;

import android.content.Context;
import android.util.AttributeSet;

public class WrapAutoScrollViewPager extends AutoScrollViewPager {
    private static final String TAG = WrapAutoScrollViewPager.class.getSimpleName();
    
    public WrapAutoScrollViewPager(Context context) {
        super(context);
    }

    public WrapAutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected int getWidthMeasureSpec(int widthMeasureSpec, int heightMeasureSpec) {
        return widthMeasureSpec;
    }

    @Override
    protected int getHeightMeasureSpec(int widthMeasureSpec, int heightMeasureSpec) {
        return heightMeasureSpec;
    }
}
