/*
 * Frame layout that draws itself and its children into an offscreen bitmap, erases four rounded
 * corner wedges from it, and then copies the bitmap to the real canvas. setCornerParams must first
 * supply a positive width and height, because draw sizes the bitmap from them. With width 0 at
 * scroll 0, Bitmap.createBitmap throws. The corner drawing methods read scrollX and scrollY, which
 * draw refreshes on every frame before calling them. The corners therefore follow the current
 * scroll and stay at the visible edges.
 */
package com.quatatec.finance.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ClippedFrameLayout extends FrameLayout {
    /**
     * Paints opaque white in DST_OUT mode, so anything it covers becomes fully transparent in the
     * offscreen bitmap.
     */
    private Paint fillPaint;
    /**
     * Plain paint with no transfer mode, used only to copy the finished bitmap onto the screen
     * canvas.
     */
    private Paint clearPaint;
    private float cornerRadius;
    /**
     * Width and height of the clipped area, set by setCornerParams; both are 0 until then.
     */
    private int clipWidth;
    private int clipHeight;
    /**
     * Scroll offsets cached by draw for the corner methods; they are stale outside a draw pass.
     */
    private int scrollX;
    private int scrollY;

    public ClippedFrameLayout(Context context) {
        super(context);
        initPaints(context);
    }

    public ClippedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public ClippedFrameLayout(Context context, AttributeSet attrs, int defStyles) {
        super(context, attrs, defStyles);
        initPaints(context);
    }

    private void initPaints(Context context) {
        fillPaint = new Paint();
        fillPaint.setColor(0xFFffffff);
        fillPaint.setAntiAlias(true);
        // Anti-aliasing softens the curved edge of the erased wedges.
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        clearPaint = new Paint();
        clearPaint.setXfermode(null);
    }

    /**
     * Erases the region between the top-left corner and a quarter circle of radius cornerRadius.
     * The path runs up the left edge to the corner, along the top edge, then back along the arc
     * from its top point (-90 degrees) sweeping -90 to its left point. With r=10 and no scroll,
     * this removes the part of the square (0,0)-(10,10) lying outside the circle centred at
     * (10,10).
     */
    private void drawTopLeftCorner(Canvas canvas) {
        // fill the top left corner ARC

        Path fill = new Path();
        fill.moveTo(scrollX, scrollY + cornerRadius);
        fill.lineTo(scrollX, scrollY);
        fill.lineTo(scrollX + cornerRadius, scrollY);
        fill.arcTo(
                new RectF(scrollX, scrollY, scrollX + 2
                        * cornerRadius, scrollY + 2 * cornerRadius),
                -90, -90);
        fill.close();
        canvas.drawPath(fill, fillPaint);
    }

    /**
     * Mirror of the top-left corner at the bottom. The arc starts at its bottom point (90 degrees)
     * and sweeps +90 to its left point at clipHeight - cornerRadius.
     */
    private void drawBottomLeftCorner(Canvas canvas) {
        // fill the bottom left corner ARC

        Path fill = new Path();
        fill.moveTo(scrollX, scrollY + clipHeight - cornerRadius);
        fill.lineTo(scrollX, scrollY + clipHeight);
        fill.lineTo(scrollX + cornerRadius, scrollY + clipHeight);
        fill.arcTo(
                new RectF(scrollX, scrollY + clipHeight - 2 * cornerRadius,
                        scrollX + 2 * cornerRadius, scrollY + clipHeight),
                90, 90);
        fill.close();
        canvas.drawPath(fill, fillPaint);
    }

    /**
     * The arc starts at its right point (0 degrees) and sweeps +90 to its bottom point, closing
     * the wedge in the bottom-right corner.
     */
    private void drawBottomRightCorner(Canvas canvas) {
        // fill the bottom right corner ARC
        Path fill = new Path();
        fill.moveTo(scrollX + clipWidth - cornerRadius, scrollY + clipHeight);
        fill.lineTo(scrollX + clipWidth, scrollY + clipHeight);
        fill.lineTo(scrollX + clipWidth, scrollY + clipHeight - cornerRadius);
        fill.arcTo(
                new RectF(scrollX + clipWidth - 2 * cornerRadius, scrollY
                        + clipHeight - 2 * cornerRadius, scrollX + clipWidth,
                        scrollY + clipHeight), 0, 90);
        fill.close();
        canvas.drawPath(fill, fillPaint);
    }

    /**
     * The arc starts at its top point (-90 degrees) and sweeps +90 to its right point, closing the
     * wedge in the top-right corner.
     */
    private void drawTopRightCorner(Canvas canvas) {
        // fill the top right corner ARC
        Path fill = new Path();
        fill.moveTo(scrollX + clipWidth, scrollY + cornerRadius);
        fill.lineTo(scrollX + clipWidth, scrollY);
        fill.lineTo(scrollX + clipWidth - cornerRadius, scrollY);
        fill.arcTo(
                new RectF(scrollX + clipWidth - 2 * cornerRadius, scrollY,
                        scrollX + clipWidth, scrollY + 2 * cornerRadius), -90,
                90);
        fill.close();
        canvas.drawPath(fill, fillPaint);
    }

    /**
     * set the corner's params
     */
    public void setCornerParams(int width, int height, float cornerRadius) {
        this.cornerRadius = cornerRadius;
        this.clipWidth = width;
        this.clipHeight = height;
    }

    @Override
    public void computeScroll() {
        postInvalidate();// ViewGroup no draw--dispatchDraw--drawChild so need
        // to invalid forcedly
        super.computeScroll();
    }

    @Override
    public void draw(Canvas canvas) {
        // Corners are placed at the scroll offset. For example, scrollY=50 with a clip of 300x200
        // and r=10 gives a 300x250 bitmap whose corners span y 50-60 and 240-250.
        scrollX = this.getScrollX();
        scrollY = this.getScrollY();
        final Bitmap initialImage = Bitmap.createBitmap(scrollX + clipWidth,
                scrollY + clipHeight, Bitmap.Config.ARGB_4444);
        final Canvas initialImageCanvas = new Canvas(initialImage);
        // Content must be drawn before the corners are erased; in the reverse order the content
        // would paint over the transparent corners.
        super.draw(initialImageCanvas);
        drawTopLeftCorner(initialImageCanvas);
        drawTopRightCorner(initialImageCanvas);
        drawBottomLeftCorner(initialImageCanvas);
        drawBottomRightCorner(initialImageCanvas);
        // The bitmap is drawn at 0,0 in the same scrolled coordinates it was built in.
        canvas.drawBitmap(initialImage, 0, 0, clearPaint);
        // A new bitmap is allocated on every draw, so recycling releases its pixel memory right
        // away.
        initialImage.recycle();
    }
}
