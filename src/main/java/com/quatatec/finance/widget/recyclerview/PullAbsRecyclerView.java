/*
 * Touch helper for a vertical RecyclerView, driven by a host view that forwards its lifecycle,
 * layout and touch callbacks. For each event the host calls onBeginDispatchTouchEvent to record
 * the current point. It then calls onInterceptTouchEvent and onTouchEvent, and finally
 * onAfterDispatchTouchEvent to keep that point as the last one. On down the helper stops the
 * parent from intercepting. During a move it gives the gesture back to the parent when the list is
 * at its top and the finger moves down, or when horizontal motion exceeds vertical by at least
 * 9dp.
 */
package com.quatatec.finance.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.widget.FastScroller;
import com.quatatec.finance.widget.PullScrollView;

/**
 * 垂直滑动的recycleView
 */
public class PullAbsRecyclerView {

    private static final String TAG = "PullAbsRecyclerView";
    /**
     * Point of the previous event, compared with mCurrentTouchX and mCurrentTouchY to get a move's
     * direction and size.
     */
    private float mLastMotionY;
    private float mLastMotionX;

    /**
     * Nearest PullScrollView ancestor, looked up on layout changes; null if none is found within
     * four levels.
     */
    private PullScrollView mParentScrollView;

    private AdapterDataSetObserver mDataSetObserver;

    private boolean mFastScrollEnabled;
    private FastScroller mFastScroller;
    private boolean mIsAttached;

    private float mCurrentTouchX;
    private float mCurrentTouchY;
    private float mSlideMaxX;
    private float mDensity;
    private int mOldItemCount;
    private RecyclerView mAbsRecyclerView;
    private Context mContext;
    /**
     * Static, so every instance shares it: true from the first move until the next up.
     */
    private static boolean isMove;

    /**
     * 第一个可见项位于顶部且向下滑动时，交给父视图处理
     *
     * @param currentY
     * @return true 不拦截， false拦截
     */
    private boolean checkIntercept(final float currentY) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mAbsRecyclerView.getLayoutManager();


        // currentY above the last Y means the finger moves down while the first item is visible.
        if (layoutManager.findFirstVisibleItemPosition() == 0 && currentY > mLastMotionY) {
            final View absListViewChild = mAbsRecyclerView.getChildAt(0);
            // With no child there is nothing to scroll, so the parent may take the gesture.
            if (absListViewChild == null) {
                return true;
            }

            final int firstTop = absListViewChild.getTop() - mAbsRecyclerView.getPaddingTop();
            Logger.e(TAG, "checkIntercept - firstTop:" + firstTop + " - paddingTop:"
                    + mAbsRecyclerView.getPaddingTop()+ " - ChildTop:" + absListViewChild.getTop() + " - ViewTop:"
                    + mAbsRecyclerView.getTop() +" - firstPaddingTop:"+absListViewChild.getPaddingTop());

            // firstTop is the first child's top measured from the padding; at 0 or more the list
            // sits fully at its top, so the parent may intercept.
            if (firstTop >= 0) {
                Logger.e(TAG, "ListView onTouchEvent Top = " + firstTop +" - first:"+layoutManager.findFirstVisibleItemPosition());
                mAbsRecyclerView.getParent()
                        .requestDisallowInterceptTouchEvent(false);

                return true;
            }
        }
        return false;
    }

    private PullScrollView findParentScrollView() {
        ViewParent parent = mAbsRecyclerView;
        int tryCount = 0;
        // Checks at most four ancestors: tryCount reaches 4 at the fourth non-matching parent and
        // the loop stops.
        while ((parent = parent.getParent()) != null) {
            if (parent instanceof PullScrollView) {
                return (PullScrollView) parent;
            } else {
                tryCount++;
                if (tryCount >= 4) {
                    break;
                }
            }
        }
        return null;
    }

    public boolean getRecyclerViewMoveStatus() {
        return isMove;
    }

    public void onAfterDispatchTouchEvent(MotionEvent event) {
        mLastMotionY = mCurrentTouchY;
        mLastMotionX = mCurrentTouchX;


    }


    /**
     * mSlideMaxX is 9dp in pixels, for example 18 at density 2. onAttachedToWindow runs at once,
     * so an adapter that is already set gets the observer.
     */
    public PullAbsRecyclerView(Context context, RecyclerView view, AttributeSet attrs) {
        mContext = context;
        mAbsRecyclerView = view;


        mDensity = context.getResources().getDisplayMetrics().density;
        mSlideMaxX = mDensity * 9;

        ViewConfiguration configuration = ViewConfiguration.get(context);


        onAttachedToWindow();

    }

    class AdapterDataSetObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
            super.onChanged();


        }
    }

    protected void onAttachedToWindow() {
        mIsAttached = true;

        final RecyclerView.Adapter adapter = mAbsRecyclerView.getAdapter();

        // The null check keeps the observer from being registered twice.
        if (adapter != null && mDataSetObserver == null) {
            mDataSetObserver = new AdapterDataSetObserver();

            adapter.registerAdapterDataObserver(mDataSetObserver);
        }
        mAbsRecyclerView.requestLayout();
    }

    /**
     * 此方法应在super.dispatchTouchEvent之前调用
     */
    public void onBeginDispatchTouchEvent(MotionEvent event) {
        mCurrentTouchY = event.getY();
        mCurrentTouchX = event.getX();

    }

    protected void onDetachedFromWindow() {
        mIsAttached = false;



        final RecyclerView.Adapter adapter = mAbsRecyclerView.getAdapter();

        if (adapter != null && mDataSetObserver != null) {
            // Unregistering throws if the observer is not registered with this adapter. The error
            // is logged and the field is still cleared, so a later attach can register again.
            try {
                adapter.unregisterAdapterDataObserver(mDataSetObserver);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            mDataSetObserver = null;

        }


    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 在onTouchEvent也设置了requestDisallowInterceptTouchEvent
        // 主要为了第一次down事件，去拦截，并且赋值了x,y值，后面的move事件不做拦截直接自己处理
        // 但是前提是在down里面checkIntercept返回false 不拦截
        mLastMotionY = ev.getY();
        mLastMotionX = ev.getX();

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mAbsRecyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        }

        return false;
    }

    protected void onLayout(boolean z, int l, int t, int r, int b) {
        final RecyclerView.Adapter adapter = mAbsRecyclerView.getAdapter();


        // The parent is searched again only when the layout changed.
        if (z) {
            mParentScrollView = findParentScrollView();
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = false;
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Logger.d(TAG, "DOWN-----");

                break;

            case MotionEvent.ACTION_MOVE:
                // When the list is at its top and dragged down, this returns whether a parent
                // PullScrollView exists.
                if (checkIntercept(mCurrentTouchY)) {
                    return mParentScrollView != null;
                } else {
                    // Horizontal minus vertical movement since the last event: 30px across and
                    // 10px down gives 20, which passes an 18px threshold and lets the parent
                    // intercept the sideways swipe.
                    int distance = (int) Math.abs(mCurrentTouchX - mLastMotionX)
                            - (int) Math.abs(mCurrentTouchY - mLastMotionY);

                    Logger.d(TAG, "MOVE:" + (distance >= mSlideMaxX) + "----");

                    isMove=true;
                    if(distance >= mSlideMaxX){
                        mAbsRecyclerView.getParent().requestDisallowInterceptTouchEvent(
                                false);
                        return true;
                    }


                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                isMove=false;

                break;
        }
        // Keeps this point for the next move; onAfterDispatchTouchEvent repeats this, which covers
        // the early returns above.
        mLastMotionY = mCurrentTouchY;
        mLastMotionX = mCurrentTouchX;


        return ret;
    }


}
