/*
 * Draws a thin border line along the top, bottom or both edges of a LinearLayout, over its normal
 * content. init reads the border position and color from the SuperLinerlayout styleable attributes
 * into mLineOrientation and mPaint. onDraw then compares mLineOrientation with the enum indices to
 * pick which lines to draw.
 */
package com.quatatec.finance.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.quatatec.finance.fund.R;
import com.quatatec.finance.utils.DisplayUtils;

/**
 * 超级LinearLayout
 * 功能：
 * 1.画边框
 */
public class SuperLinearLayout extends LinearLayout {

    /**
     * 边框方向类型
     */
    enum Orientation{
        /**
         * The hasLine attribute is matched against these indices. A value of 3 draws both lines,
         * and 0 or any value not listed here draws nothing.
         */
        TOP(1),
        BOTTOM(2),
        BOTH(3),
        NONE(0);
        private int mIndex;

        Orientation(int index) {
            mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }
    }

    // 边框位置
    private int mLineOrientation = Orientation.NONE.getIndex();
    Paint mPaint;

    public SuperLinearLayout(Context context) {
        super(context);
        init(context, null);
    }

    public SuperLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // ViewGroups skip onDraw by default, so clearing this flag is what lets the border code in
        // onDraw run at all.
        setWillNotDraw(false);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With no attributes, as from the one-argument constructor, the border stays NONE and the
        // paint keeps its default color.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperLinerlayout);
            if (a != null) {
                mLineOrientation = a.getInt(R.styleable.SuperLinerlayout_hasLine, Orientation.NONE.getIndex());
                // When lineColor is absent, the line is painted #F3F3F3.
                int lineColor = a.getColor(R.styleable.SuperLinerlayout_lineColor, Color.parseColor("#F3F3F3"));
                mPaint.setColor(lineColor);
                a.recycle();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The parent content is drawn first, so the lines land on top of the background.
        super.onDraw(canvas);
        // 根据边框的位置来画边框
        if (mLineOrientation == Orientation.TOP.getIndex()) {
            // The top line is drawn at the y offset returned by DisplayUtils.px2sp(getContext(),
            // 1f). The bottom line uses getHeight() minus that same offset, mirroring it from the
            // lower edge.
            int height = DisplayUtils.px2sp(getContext(), 1f);
            canvas.drawLine(0, height, this.getWidth(), height, mPaint);
        } else if (mLineOrientation == Orientation.BOTTOM.getIndex()) {
            int height = DisplayUtils.px2sp(getContext(), 1f);
            canvas.drawLine(0, this.getHeight() - height, this.getWidth(), this.getHeight() - height, mPaint);
        } else if (mLineOrientation == Orientation.BOTH.getIndex()) {
            int height = DisplayUtils.px2sp(getContext(), 1f);
            canvas.drawLine(0, height, this.getWidth(), height, mPaint);
            canvas.drawLine(0, this.getHeight() - height, this.getWidth(), this.getHeight() - height, mPaint);
        }
    }
}
