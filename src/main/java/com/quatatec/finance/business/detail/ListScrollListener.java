/*
 * Switches between the header's tabs and the floating tab strip as the list scrolls. It acts only
 * while list position 0 (the header) is the first visible item; otherwise the strip keeps its last
 * state. When the strip appears, its indicator is set to match currentTab, because tab clicks hide
 * the strip without updating it.
 */
package com.quatatec.finance.business.detail;

import android.view.View;
import android.widget.AbsListView;

import com.quatatec.finance.utils.DisplayUtils;

class ListScrollListener implements AbsListView.OnScrollListener {

    final BaseProductDetailFragment fragment;

    ListScrollListener(BaseProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (view.getChildCount() > 0) {
            if (firstVisibleItem == 0) {
                View firstVisibleItemView = view.getChildAt(0);
                // whether the header tabs are still on screen; if not, the floating tabs are shown
                boolean visible = false;
                if (fragment.promptLayout.isShown()) {
                    // The header tabs count as visible while 60dp, plus how far the header has
                    // scrolled up, plus the prompt height, still fits in the header. Example: 60dp
                    // is 120 px at density 2; with a 600 px header and an 80 px prompt, a top of
                    // -400 gives 600 <= 600, so the strip stays hidden, while a top of -401 shows
                    // it.
                    if (DisplayUtils.dp2pxWithContext(fragment.getActivity(), 60) + Math.abs(firstVisibleItemView.getTop()) + fragment.promptLayout.getMeasuredHeight() <= firstVisibleItemView.getMeasuredHeight()) {
                        visible = true;
                    }
                } else {
                    if (DisplayUtils.dp2pxWithContext(fragment.getActivity(), 60) + Math.abs(firstVisibleItemView.getTop()) <= firstVisibleItemView.getMeasuredHeight()) {
                        visible = true;
                    }
                }
                fragment.floatLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
                if (!visible) {
                    if (fragment.currentTab == 0) {
                        fragment.floatUnderwayIndicator.setVisibility(View.VISIBLE);
                        fragment.floatReceivableIndicator.setVisibility(View.GONE);
                    } else {
                        fragment.floatUnderwayIndicator.setVisibility(View.GONE);
                        fragment.floatReceivableIndicator.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
