/*
 * Makes an image draggable inside its RelativeLayout parent by rewriting its leftMargin and
 * topMargin. initLayoutParams must supply the view's RelativeLayout.LayoutParams before the first
 * drag. Each move event computes new margins into marginArr, clamps them in checkOutside, applies
 * them in resetParams and feeds the step to checkMove. On release, a short touch goes to the
 * stored listener if one is set, while a drag snaps the view to its nearest edge.
 */
package com.quatatec.finance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 悬浮button
 */
public class FloatView extends ImageView {
    /**
     * Accumulated pixels that either axis must exceed before a touch counts as a drag instead of a
     * click.
     */
    private static final int SLIDE_MIN_DISTANCE = 10;
    private float startX, startY;
    private RelativeLayout.LayoutParams mParams;
    /**
     * 存储marginLeft, marginTop
     */
    private int[] marginArr = new int[2];

    private float moveX, moveY;

    /**
     * Set by resetParams and never cleared, so hasMoved tells whether the view was ever
     * repositioned.
     */
    private boolean isMoved;
    private boolean isMove;

    /**
     * Smallest allowed top margin, used both when clamping and when snapping to the top.
     */
    private int startTop = 0;

    // 为了 OnClickListener 中 onClick 调用
    private OnClickListener mListener;

    public FloatView(Context context) {
        super(context);
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 作用：检测是否移动了
     * 
     * @param distanceX 触摸移动横向距离
     * @param distanceY 触摸移动纵向距离
     */
    private void checkMove(float distanceX, float distanceY) {
        // Compares the larger running total with the threshold: x steps of 4 then 7 give 11 > 10,
        // which marks a drag; later steps are ignored until release.
        if (isMove) {
            return;
        }

        distanceX = Math.abs(distanceX);
        distanceY = Math.abs(distanceY);

        this.moveX += distanceX;
        this.moveY += distanceY;

        int distance = (int) Math.max(moveX, moveY);

        if (distance > SLIDE_MIN_DISTANCE) {
            isMove = true;
        }
    }

    /**
     * 避免移出屏幕
     */
    private void checkOutside() {
        ViewGroup parent = (ViewGroup) getParent();

        if (marginArr[0] < 0) { // 当超出左边
            marginArr[0] = 0;
        }
        if (marginArr[0] + getWidth() > parent.getWidth()) {
            marginArr[0] = parent.getWidth() - getWidth();
        }

        if (marginArr[1] < startTop) {
            marginArr[1] = startTop;
        }
        if (marginArr[1] + getHeight() > parent.getHeight()) {
            marginArr[1] = parent.getHeight() - getHeight();
        }
    }

    /**
     * 靠边
     */
    private void moveToBorder() {
        // Snaps only the axis with the nearest edge. With a 1080x1920 parent, a 100x100 view,
        // margins (200,1500) and startTop 0, the distances are left 200, right 780, top 1500 and
        // bottom 320, so marginArr[0] becomes 0. A tie between the axes takes the horizontal
        // branch.
        ViewGroup parent = (ViewGroup) getParent();

        /**
         * 到四边距离
         */
        int leftWidth = marginArr[0];
        int rightWidth = parent.getWidth() - marginArr[0] - getWidth();
        int absoluteX = Math.min(leftWidth, rightWidth);

        int topWidth = marginArr[1] - startTop;
        int bottomWidth = parent.getHeight() - marginArr[1] - getHeight();
        int absoluteY = Math.min(topWidth, bottomWidth);

        /**
         * 判断距哪边更近，靠取较小值
         */
        int absolute = Math.min(absoluteX, absoluteY);
        if (absolute == absoluteX) {
            if (absolute == leftWidth) {
                marginArr[0] = 0;
            } else {
                marginArr[0] = parent.getWidth() - getWidth();
            }
        } else {
            if (absolute == topWidth) {
                marginArr[1] = startTop;
            } else {
                marginArr[1] = parent.getHeight() - getHeight();
            }
        }
    }

    private void resetParams() {
        isMoved = true;

        mParams.leftMargin = marginArr[0];
        mParams.topMargin = marginArr[1];
        setLayoutParams(mParams);
    }

    public boolean hasMoved() {
        return isMoved;
    }

    public void initLayoutParams(RelativeLayout.LayoutParams params) {
        mParams = params;
        marginArr[0] = params.leftMargin;
        marginArr[1] = params.topMargin;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                // These locals shadow the fields. Since the view moves with the finger, the offset
                // from the down point is the step relative to the view's current position, which
                // is added to the current margins.
                float moveX = event.getX();
                float moveY = event.getY();

                float distanceX = moveX - startX;
                float distanceY = moveY - startY;

                int leftMargin = (int) (distanceX + mParams.leftMargin);
                int topMargin = (int) (distanceY + mParams.topMargin);

                marginArr[0] = leftMargin;
                marginArr[1] = topMargin;
                checkOutside();
                resetParams();
                checkMove(distanceX, distanceY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap with no listener set falls through to the else branch and is snapped to an
                // edge.
                if (!isMove && mListener != null) {
                    this.moveX = 0;
                    this.moveY = 0;
                    mListener.onClick(this);
                } else {
                    isMove = false;
                    this.moveX = 0;
                    this.moveY = 0;

                    moveToBorder();
                    resetParams();
                }
                break;
            default:

                break;
        }
        return true;
    } // onTouchEvent

    /**
     * Not passed to the superclass, so clicks arrive only through the manual call in onTouchEvent.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        this.mListener = l;
    }

    public void setStartTop(int top) {
        startTop = top;
    }
}
