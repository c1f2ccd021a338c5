// Stand-in for the two-page drag layout library (not served): two stacked pages, drag up past the first to show the second.
package com.drag.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class DragLayout extends ViewGroup {

    public interface OnShowNextPageListener {
        void onShowNextPage();
    }

    private static final int FLING_VELOCITY = 300;

    private final ViewDragHelper dragHelper;
    private View firstView;
    private View secondView;
    private int pageHeight;
    private int firstTop;
    private int currentPage = 1;
    private OnShowNextPageListener nextPageListener;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dragHelper = ViewDragHelper.create(this, 10f, new DragHelperCallback());
    }

    public void setOnShowNextPageListener(OnShowNextPageListener listener) {
        this.nextPageListener = listener;
    }

    public boolean isDragging() {
        return dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE;
    }

    /** 1 while the first page shows, 2 once the second page is shown. */
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        firstView = getChildAt(0);
        secondView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        pageHeight = b - t;
        if (!isDragging()) {
            firstTop = currentPage == 1 ? 0 : -pageHeight;
        }
        if (firstView != null) {
            firstView.layout(0, firstTop, r - l, firstTop + pageHeight);
        }
        if (secondView != null) {
            secondView.layout(0, firstTop + pageHeight, r - l, firstTop + 2 * pageHeight);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (firstView == null || secondView == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !isDragging()) {
            // the content of the page scrolls first; the pages move only once it is at its end
            View page = currentPage == 1 ? firstView : secondView;
            int direction = currentPage == 1 ? 1 : -1;
            if (canScroll(page, direction, (int) ev.getX() - page.getLeft(), (int) ev.getY() - page.getTop())) {
                return false;
            }
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (firstView == null || secondView == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private static boolean canScroll(View view, int direction, int x, int y) {
        if (ViewCompat.canScrollVertically(view, direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                int childX = x + view.getScrollX();
                int childY = y + view.getScrollY();
                if (child.getVisibility() == VISIBLE
                        && childX >= child.getLeft() && childX < child.getRight()
                        && childY >= child.getTop() && childY < child.getBottom()
                        && canScroll(child, direction, childX - child.getLeft(), childY - child.getTop())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void onSettled() {
        firstTop = firstView.getTop();
        int page = firstTop <= -pageHeight ? 2 : 1;
        if (page != currentPage) {
            currentPage = page;
            if (page == 2 && nextPageListener != null) {
                nextPageListener.onShowNextPage();
            }
        }
    }

    private class DragHelperCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == firstView || child == secondView;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return pageHeight;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // page 1 only moves up, page 2 only moves down
            if (child == firstView) {
                return Math.max(-pageHeight, Math.min(currentPage == 1 ? 0 : -pageHeight, top));
            }
            return Math.max(currentPage == 2 ? 0 : pageHeight, Math.min(pageHeight, top));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            View other = changedView == firstView ? secondView : firstView;
            other.offsetTopAndBottom(dy);
            firstTop = firstView.getTop();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int moved = currentPage == 1 ? -firstView.getTop() : pageHeight + firstView.getTop();
            boolean turn = moved > pageHeight / 4
                    || (currentPage == 1 ? yvel < -FLING_VELOCITY : yvel > FLING_VELOCITY);
            int targetPage = turn ? 3 - currentPage : currentPage;
            int targetFirstTop = targetPage == 1 ? 0 : -pageHeight;
            int finalTop = releasedChild == firstView ? targetFirstTop : targetFirstTop + pageHeight;
            if (dragHelper.settleCapturedViewAt(0, finalTop)) {
                ViewCompat.postInvalidateOnAnimation(DragLayout.this);
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE) {
                onSettled();
            }
        }
    }
}
