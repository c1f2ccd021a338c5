/*
 * WebView that clips its drawing to a rounded rectangle. onMeasure caches the measured size, and
 * onDraw builds a path of that size at the current scroll position and clips the canvas to it
 * before the normal web drawing. Radii are kept as eight floats, an x and y pair per corner going
 * clockwise from top-left. Every constructor sets all four corners to the one radius it is given.
 */
package com.quatatec.finance.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.quatatec.finance.utils.Logger;

public class RoundedWebView extends WebView {

    private Paint clearPaint, layerPaint;
    private int viewWidth;
    private int viewHeight;
    private int scrollX;
    private int scrollY;
    // 圆角弧度数组
    private float[] cornerRadii = {0, 0, 0, 0, 0, 0, 0, 0};

    public RoundedWebView(Context context, int cornerRadius) {
        this(context, null,cornerRadius);
    }

    public RoundedWebView(Context context, AttributeSet attrs,int cornerRadius) {
        super(context, attrs);
        initialize(context, attrs,cornerRadius);
    }

    public RoundedWebView(Context context, AttributeSet attrs, int defStyleAttr,int cornerRadius) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs,cornerRadius);
    }

    private void initialize(Context context, AttributeSet attrs,int cornerRadius) {
        clearPaint = new Paint();
        clearPaint.setColor(0xFFFFFFFF);
        clearPaint.setAntiAlias(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        layerPaint = new Paint();
        layerPaint.setXfermode(null);
        setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
    }

    /**
     * 分别设置四个圆角弧度
     *
     * @param leftTopDp
     * @param rightTopDp
     */
    public void setCornerRadii(float leftTopDp, float rightTopDp,
                               float rightBottomDp, float leftBottomDp) {
        // Each corner fills both of its slots with the same value, so corners are circular.
        // Example: (8, 8, 0, 0) gives {8,8,8,8,0,0,0,0} and rounds only the top. No dp conversion
        // happens here; Path uses the values as canvas units.
        cornerRadii[0] = leftTopDp;
        cornerRadii[1] = leftTopDp;
        cornerRadii[2] = rightTopDp;
        cornerRadii[3] = rightTopDp;
        cornerRadii[4] = rightBottomDp;
        cornerRadii[5] = rightBottomDp;
        cornerRadii[6] = leftBottomDp;
        cornerRadii[7] = leftBottomDp;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Logger.d("mmc","onDraw");
        // Read every frame because the canvas handed to onDraw is in scrolled content coordinates.
        scrollX = getScrollX();
        scrollY = getScrollY();
        Path path = new Path();
        // The rectangle runs from scrollY to scrollY plus the height, so the rounded corners stay
        // at the view's visible edges. Example: with scrollY 300 and height 800, it spans 300 to
        // 1100.
        path.addRoundRect(new RectF(0, scrollY,
                        (scrollX + viewWidth), (scrollY + viewHeight)),
                cornerRadii, Path.Direction.CW);
        // Clipping comes before super.onDraw, so the web content is painted only inside the
        // rounded path.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        // Cached here for onDraw; both stay 0 until the first measure.
        viewWidth = this.getMeasuredWidth();
        viewHeight = this.getMeasuredHeight();
    }
}
