/*
 * A centered TextView drawn on a colored tag shape: a filled rectangle whose bottom edge has a
 * V-shaped cut rising to its middle. init reads the color string and notch depth from the
 * UpCornerMark attributes. onDraw paints the shape first and then calls super.onDraw, so the text
 * appears over it.
 */
package com.quatatec.finance.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.quatatec.finance.core.R;

/**
 * 顶角标签
 */

public class UpCornerMark extends TextView {

    private String mMarkColor = "#ff0000";
    private float mMarkCornerHeight = 15;
    private Paint mPaint;

    public UpCornerMark(Context context) {
        super(context);
        init(context, null);
    }

    public UpCornerMark(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UpCornerMark(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UpCornerMark);
        if (a != null) {
            String markColor = a.getString(R.styleable.UpCornerMark_markCornerColor);
            if (markColor != null) {
                mMarkColor = markColor;
            }
            // The default of 15 is passed straight to getDimension, so without the attribute the
            // notch is 15 pixels deep, not a scaled unit.
            mMarkCornerHeight = a.getDimension(R.styleable.UpCornerMark_markCornerHeight, 15);
            a.recycle();
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void onDraw(Canvas canvas){

        mPaint.setColor(Color.parseColor(mMarkColor));
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(0, getHeight());
        // Example: a 100 by 40 view with depth 15 puts the notch point at (50, 25). The bottom
        // edge then runs from (0, 40) up to (50, 25) and back down to (100, 40).
        path.lineTo(getWidth() / 2 , getHeight() - mMarkCornerHeight);
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(),0);
        path.lineTo( 0, 0);
        canvas.drawPath(path, mPaint);

        super.onDraw(canvas);
    }

    public void setMarkColor(String color) {
        mMarkColor = color;
        invalidate();
    }
}
