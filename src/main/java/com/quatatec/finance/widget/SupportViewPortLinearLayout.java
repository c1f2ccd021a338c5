/*
 * Stretches the children of a LinearLayout to the full height of the parent's measure spec, except
 * for one child chosen by id. LinearLayout measures each child through measureChildWithMargins.
 * This class overrides that method to measure each child normally, then measures any shorter child
 * again with an EXACTLY height. setNotFillPortViewId names the one child that keeps its own
 * height.
 */
package com.quatatec.finance.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SupportViewPortLinearLayout extends LinearLayout {

    public static final String TAG = "LinearLayout";

    private int mNotFillPortViewId;

    public SupportViewPortLinearLayout(Context context) {
        super(context);
    }

    public SupportViewPortLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SupportViewPortLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SupportViewPortLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * 填满整个View，除开有"不填满"标志的View
     */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // The child's layout params must be MarginLayoutParams for this cast to succeed, which
        // LinearLayout.LayoutParams are.
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

        final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin
                        + widthUsed, lp.width);
        // Unlike widthUsed, heightUsed is not subtracted here. Each child's first height spec is
        // therefore based on the whole height minus padding and that child's own margins.
        final int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height);

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        // 这里就是修正child的measure
        if (child.getId() != mNotFillPortViewId) {
            // Correct measure
            final int heightDispatchMeasureSpec = MeasureSpec.EXACTLY;
            int height = MeasureSpec.getSize(parentHeightMeasureSpec);
            // Example: with a parent height spec of size 800, a child that measures 300 is
            // measured again at exactly 800 with the same width spec. A child already 900 tall
            // keeps its height.
            if (child.getMeasuredHeight() < height) {
                child.measure(childWidthMeasureSpec, MeasureSpec.makeMeasureSpec(height, heightDispatchMeasureSpec));
            }
        }
    }

    public void setNotFillPortViewId(int viewId) {
        mNotFillPortViewId = viewId;
    }
}
