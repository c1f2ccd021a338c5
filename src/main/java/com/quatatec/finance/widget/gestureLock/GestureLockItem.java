/*
 * A single circular node of a gesture-unlock grid. It draws outline rings and a filled centre dot
 * in a colour chosen by the current mode, plus an optional triangle rotated to point toward the
 * next node. onLayout derives the centre and radius from the view's size and builds the triangle
 * path, which onDraw reads. setMode triggers a redraw; setDegrees only stores its values, so they
 * show on the next draw. The colours and INNER_RADIUS are static and mutable, so every instance
 * shares them.
 */
package com.quatatec.finance.widget.gestureLock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class GestureLockItem extends View {
    private static final String TAG = "GestureLockView";
    private Paint paint;
    public static int COLOR_NORMAL = Color.WHITE;
    public static int COLOR_ERROR = Color.RED;
    public static int COLOR_SUCCESS = Color.GREEN;
    public static int COLOR_SELECT = Color.WHITE;
    public static int COLOR_BG = Color.BLACK;
    public static final int MODE_NORMAL = 0x100;
    public static final int MODE_SELECTED = 0x200;
    public static final int MODE_ERROR = 0x400;
    public static final int MODE_SUCCESS = 0x800;

    private int mode = MODE_NORMAL;
    private Path arrow;               //三角形路径
    public boolean mIsNeedArrow = true;       //是否需要指向下级
    private float mDegrees = 45;                         //旋转角度

    private int width, height;            //改view的宽和高
    private int radius;                   //圆的半径
    private int centerX;
    private int centerY;

    private float outerRate = 0.91f;   //大圆的半径与总半径的比率
    private float arrowRate = 0.25f;    //三角形的宽高与大圆半径的比率
    private float arrowDistanceRate = 0;//三角形尖端与大圆圆心的距离与大圆半径的比率
    private int arrowDistance;          //三角形尖端与大圆圆心的距离
    /**
     * Given in pixels and not scaled by radius, so the dot keeps the same size on any view size.
     */
    public static int INNER_RADIUS = 5;             //中心圆的半径

    /**
     * The outer ring's stroke width as a share of radius; with radius 100 the outer ring is 3 px
     * wide and the inner ring 1.8 px.
     */
    public static final float outerWidthRate = 0.03f;

    public GestureLockItem(Context context) {
        this(context, null);
    }

    public GestureLockItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureLockItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    private void drawBigCircle(Canvas canvas, int color) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(radius * outerWidthRate);
        canvas.drawCircle(centerX, centerY, radius * outerRate, paint);
    }

    private void drawSmallCircle(Canvas canvas, int color) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(radius * outerWidthRate * 0.6f);
        canvas.drawCircle(centerX, centerY, radius * outerRate * 0.75f, paint);
    }

    private void drawSmallRound(Canvas canvas, int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(centerX, centerY, INNER_RADIUS, paint);
    }

    public int getMode() {
        return mode;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // This background colour stays on the paint only when mode matches no case; otherwise each
        // helper overwrites it, and the arrow takes the mode colour.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(COLOR_BG);
        switch (mode) {
            case MODE_NORMAL:
                drawBigCircle(canvas, COLOR_NORMAL);
                break;
            case MODE_SELECTED:
                drawBigCircle(canvas, COLOR_SELECT);
                drawSmallCircle(canvas, COLOR_SELECT);
                drawSmallRound(canvas, COLOR_SELECT);
                break;
            case MODE_ERROR:
                drawBigCircle(canvas, COLOR_ERROR);
                drawSmallCircle(canvas, COLOR_ERROR);
                drawSmallRound(canvas, COLOR_ERROR);
                break;
            case MODE_SUCCESS:
                drawBigCircle(canvas, COLOR_SUCCESS);
                drawSmallCircle(canvas, COLOR_SUCCESS);
                drawSmallRound(canvas, COLOR_SUCCESS);
                break;
        }

        //画三角形
        if (mIsNeedArrow && mode != MODE_NORMAL) {
            paint.setStyle(Paint.Style.FILL);
            canvas.save();
            // The path's tip points up, and positive degrees turn it clockwise, so the default 45
            // points up and to the right.
            canvas.rotate(this.mDegrees, centerX, centerY);
            canvas.drawPath(arrow, paint);
            canvas.restore();
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            width = this.getWidth();
            height = this.getHeight();
            centerX = width / 2;
            centerY = height / 2;
            // The radius is half the shorter side; a 200 by 160 view gives 80.
            radius = width > height ? height : width;
            radius /= 2;
            // The triangle is built only once, so a later size change moves the centre but not the
            // arrow.
            if (arrow == null) {
                this.arrowDistance = (int) (radius * arrowDistanceRate);
                // With radius 80, w is 20, and with arrowDistance 0 the points are (cx-20, cy+20),
                // (cx, cy) and (cx+20, cy+20): a tip at the centre pointing up.
                int w = (int) (radius * arrowRate);
                arrow = new Path();
                arrow.moveTo(centerX - w, centerY + w - arrowDistance);
                arrow.lineTo(centerX, centerY - arrowDistance);
                arrow.lineTo(centerX + w, centerY + w - arrowDistance);
                arrow.close();
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * There is no invalidate here, so the change appears only when something else redraws the
     * view, such as setMode.
     */
    public void setDegrees(float degrees, boolean isNeedArrow) {
        this.mDegrees = degrees;
        this.mIsNeedArrow = isNeedArrow;
    }

    /**
     * invalidate schedules onDraw, so the new colours appear right away.
     */
    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }
}
