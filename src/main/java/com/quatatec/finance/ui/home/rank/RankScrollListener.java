/*
 * Shows the floating range bar once the estimated scroll offset reaches the header height and
 * hides it again below that. It checks the current visibility first, so each change happens once.
 */
package com.quatatec.finance.ui.home.rank;

import android.view.View;
import android.widget.AbsListView;

class RankScrollListener implements AbsListView.OnScrollListener {
    final FundRankFragment fragment;

    RankScrollListener(FundRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with headerHeight 300, an offset of 1030 reveals the bar and an offset of 120
        // hides it. Only VISIBLE and INVISIBLE are toggled, so a GONE bar stays GONE.
        if (fragment.getHeaderOffset() >= fragment.headerHeight) {
            if (fragment.floatingSection.getVisibility() == View.INVISIBLE) {
                fragment.floatingSection.setVisibility(View.VISIBLE);
                fragment.floatingSection.setFocusable(true);
            }
        } else if (fragment.getHeaderOffset() < fragment.headerHeight) {
            if (fragment.floatingSection.getVisibility() == View.VISIBLE) {
                fragment.floatingSection.setVisibility(View.INVISIBLE);
            }
        }
    }
}
