/*
 * A RecyclerView that hands its touch, attach, detach and layout callbacks to a
 * PullAbsRecyclerView helper built in the constructor with a reference to this view. Each touch
 * dispatch is bracketed: the helper sees the event before and after the normal RecyclerView
 * dispatch. For intercept and touch events, the helper is asked first, and a true answer skips the
 * default RecyclerView handling. Measuring keeps the RecyclerView pass but then overrides the
 * result with the raw sizes from the measure specs.
 */
package com.quatatec.finance.widget.recyclerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.quatatec.finance.utils.Logger;

public class PullRecyclerView extends RecyclerView {
    private OnScrollListener mOnScrollListener;
    PullAbsRecyclerView mSupportRecyclerView;// 可支持上拉加载更多和下拉刷新

    public PullRecyclerView(Context context) {
        this(context, null);
    }

    public PullRecyclerView(Context context, AttributeSet attr) {
        super(context, attr);
        // The helper receives this view and the same attributes, so it is created after super()
        // has applied them.
        mSupportRecyclerView = new PullAbsRecyclerView(context, this, attr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The helper is called on both sides of super's dispatch, so it can record state before
        // children and scrolling react and then inspect the result afterwards.
        mSupportRecyclerView.onBeginDispatchTouchEvent(ev);
        boolean handled = super.dispatchTouchEvent(ev);
        mSupportRecyclerView.onAfterDispatchTouchEvent(ev);
        return handled;
    }

    public boolean getRecyclerViewMoveStatus() {
        // Reports false whenever no helper exists, rather than failing.
        return mSupportRecyclerView != null ? mSupportRecyclerView.getRecyclerViewMoveStatus() : false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mSupportRecyclerView != null) {
            mSupportRecyclerView.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSupportRecyclerView != null) {
            mSupportRecyclerView.onDetachedFromWindow();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper gets first claim on the gesture; returning true here makes the parent take
        // the events from the children.
        if (mSupportRecyclerView.onInterceptTouchEvent(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("WrongCall")
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mSupportRecyclerView != null) {
            // The helper lays out only after RecyclerView has positioned the items, so it sees
            // final child positions.
            mSupportRecyclerView.onLayout(changed, l, t, r, b);
            Logger.info("PullListView", "onLayout changed:" + changed + " - left:" + l + " - top:" + t + " - right:" + r + " - bottom:" + b + " - height:" + getHeight() + " - width:" + getWidth());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Replaces whatever super measured with the spec sizes, whatever the spec mode; with an
        // AT_MOST spec of 1200 px height, the view takes 1200 px even if its items need less.
        setMeasuredDimension(widthSize, heightSize);
        Logger.error("PullListView", "onMeasure heightMeasureSpec:" + heightMeasureSpec + " - heightSize:" + heightSize + " - widthSize:" + widthSize + " - widthMeasureSpec:" + widthMeasureSpec + " - MeasuredHeight:" + getMeasuredHeight() + " - Height:" + getHeight() + " - MeasureWidth:" + getMeasuredWidth() + " - Width:" + getWidth() + " - Visibility:" + getVisibility());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Logger.error("PullListView", "onTouchEvent " + ev.getAction());
        // As with interception, a true result from the helper consumes the event and
        // RecyclerView's own scrolling never sees it.
        if (mSupportRecyclerView.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public void setOnScrollerListener(OnScrollListener l) {
        mOnScrollListener = l;
    }

}
