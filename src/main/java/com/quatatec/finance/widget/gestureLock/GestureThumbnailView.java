/*
 * Draws a read-only grid of mRow by mColumn circles: selected items are filled in the select
 * colour, and the others are outlined in the unselected colour. Selection lives in mSelectList,
 * indexed row * mColumn + column and sized once at construction from the attributes. setItemState
 * and clearItemState change it and request a redraw. computeData works out cell size, radius,
 * offsets and stroke width whenever the layout changes, and onDraw only reads those values.
 */
package com.quatatec.finance.widget.gestureLock;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.quatatec.finance.R;

/**
 * 手势密码缩略图view 通过setItemState可以设置对应项高亮或非高亮
 */
public class GestureThumbnailView extends View {

    private static final String TAG = "GestureThumbnailView";

    private Paint mPaint;

    //手势密码的行和列
    private int mRow = 3;
    private int mColumn = 3;

    //每个元素的半径
    private int mItemRadius;
    private int mItemPadding = 5;

    //每个元素的大小
    private int mItemWidth;

    //选中时的颜色
    private int mColorSelect;

    //未选中时的颜色
    private int mColorUnSelect;

    //图案线宽
    private int mStrokeWidth;

    //选中记录
    private boolean[] mSelectList;

    //第一个元素距离边界的偏移
    private int mItemOffsetLeft;
    private int mItemOffsetTop;

    public GestureThumbnailView(Context context) {
        super(context);
        init(null);
    }

    public GestureThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public GestureThumbnailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GestureThumbnailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Without attributes the colours stay 0, which is fully transparent, and mStrokeWidth stays 0
     * until computeData replaces it. With attributes, the padding defaults to 3 px and the stroke
     * to -1.
     */
    private void init(AttributeSet attrs) {

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.GestureThumbnailView);

            mColorSelect = a.getColor(2, Color.BLACK);

            mColorUnSelect = a.getColor(3, Color.BLACK);
            mColumn = a.getInt(1, 3);

            mRow = a.getInt(0, 3);

            mItemPadding = a.getDimensionPixelSize(4, 3);

            mStrokeWidth = a.getDimensionPixelSize(5, -1);
            a.recycle();
        }

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Sized from the rows and columns read above, so it matches the grid drawn in onDraw.
        mSelectList = new boolean[mRow * mColumn];

        clearItemState();
    }

    /**
     * 清除所有item的选中状态
     */
    public void clearItemState() {

        for (int i = 0; i < mSelectList.length; i++) {
            mSelectList[i] = false;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //传入的row和column值可以不相等
        for (int y = 0; y < mRow; y++) {

            for (int x = 0; x < mColumn; x++) {

                // Cells are square with side mItemWidth in both directions, so rows use the
                // width-derived size even when the view's height differs.
                int itemOffsetLeft = x * mItemWidth + mItemOffsetLeft;

                int itemOffsetTop = y * mItemWidth + mItemOffsetTop;

                if (mSelectList[mColumn * y + x]) {//选中画实心圆

                    drawSelectedItem(canvas, itemOffsetLeft, itemOffsetTop, mItemRadius);
                } else {//未选中只需画外圆

                    drawUnSelectedItem(canvas, itemOffsetLeft, itemOffsetTop, mItemRadius);

                }
            }
        }
    }

    private void drawSelectedItem(Canvas canvas, int itemOffsetLeft, int itemOffsetTop, int radius) {

        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        mPaint.setColor(mColorSelect);

        // The coordinates are the cell centre, since mItemOffsetLeft/Top already include half a
        // cell.
        canvas.drawCircle(itemOffsetLeft, itemOffsetTop, radius, mPaint);

    }

    private void drawUnSelectedItem(Canvas canvas, int itemOffsetLeft, int itemOffsetTop, int radius) {

        mPaint.setStyle(Paint.Style.STROKE);

        mPaint.setColor(mColorUnSelect);

        canvas.drawCircle(itemOffsetLeft, itemOffsetTop, radius, mPaint);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Geometry is recomputed only when the bounds changed.
        if (changed) {

            computeData();
        }

    }

    private void computeData() {

        // Cell size comes from the content width only, e.g. 300 px wide, no padding and 3 columns
        // give mItemWidth 100, radius 50 - 3 = 47 with the attribute default padding, and the
        // first centre at (50, 50). An unset stroke becomes 6% of the cell, here 6 px, and is kept
        // on later layouts.
        int width = getWidth();
        int height = getHeight();

        Rect rect = new Rect(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());

        mItemWidth = rect.width() / mColumn;

        //元素半径为格子宽度的一半减去内边距
        mItemRadius = (mItemWidth / 2) - mItemPadding;

        mItemOffsetLeft = rect.left + (mItemWidth / 2);

        mItemOffsetTop = rect.top + (mItemWidth / 2);

        mStrokeWidth = mStrokeWidth <= 0 ? (int) (mItemWidth * 0.06f) : mStrokeWidth;

        mPaint.setStrokeWidth(mStrokeWidth);
    }

    /**
     * 传入行列设置该item的状态
     *
     * @param column   item的列
     * @param row      item的行
     * @param selected 是否被选中
     */
    public void setItemState(int column, int row, boolean selected) {

        // Row-major index, e.g. column 2, row 1 with 3 columns gives 5.
        int index = mColumn * row + column;

        setItemState(index, selected);

    }

    /**
     * 传入位置设置该item的状态
     *
     * @param index    item的位置
     * @param selected 是否被选中
     */
    public void setItemState(int index, boolean selected) {

        // Indexes at or beyond the grid size are ignored.
        if (index < mSelectList.length) {

            mSelectList[index] = selected;

            invalidate();
        }
    }
}
