/*
 * Decides from an InvestListFragment list's scroll offset whether that fragment's header tip
 * should show. onScrollStateChanged records whether the scroll counts as settled, and onScroll
 * shows the tip near the top or hides it once settled.
 */
package com.quatatec.finance.ui.financial;

import android.view.View;
import android.widget.AbsListView;

/**
 * 记录当前scroll的运动情况
 */
class ListScrollListener implements AbsListView.OnScrollListener {

    private InvestListFragment fragment;

    /**
     * True unless the finger is dragging the list away from its first row.
     */
    boolean scrollSettled;
    int headerHeight;

    public ListScrollListener(InvestListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 获取ListView的滚动的偏移量
     */
    public int getScrollOffset() {
        // Assumes every row is as tall as the first visible one: position 2, row height 100 px and
        // top -30 give 2 * 100 + 30 = 230; an empty list gives 0.
        int scrollOffset = 0;
        View firstVisibleChild = fragment.getListView().getChildAt(0);
        if(firstVisibleChild != null) {
            int itemHeight = firstVisibleChild.getHeight();
            int firstItemIndex = fragment.getListView()
                    .getFirstVisiblePosition();
            int firstItemTop = -firstVisibleChild.getTop();
            scrollOffset = firstItemIndex * itemHeight + firstItemTop;
        }
        return scrollOffset;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

        int scrollOffset = getScrollOffset();

        if(fragment.userVisible && fragment.tipView != null && fragment.getListView() != null && fragment.getListView()
                .getChildAt(0) != null) {
            if(headerHeight == 0) {
                headerHeight = fragment.getListView().getChildAt(0).getHeight();
            }

            // 根据首项的滚动偏移显示或隐藏提示语
            if(fragment.getListView().getFirstVisiblePosition() == 0
                    && scrollOffset < headerHeight / 2) {
                fragment.tipView.setTipShown(true);
            } else if(scrollSettled && (scrollOffset <= headerHeight / 2 || scrollOffset >= headerHeight)) {
                fragment.tipView.setTipShown(false);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        scrollSettled = scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                || fragment.getListView().getFirstVisiblePosition() == 0;
    }
}
