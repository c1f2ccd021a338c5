package com.quatatec.finance.ui.home;

import android.widget.AbsListView;

/**
 * Bridges list scroll events to TitleBarController.onScrolled. It ignores the event arguments
 * because the controller reads the list position itself.
 */
class TitleScrollListener implements AbsListView.OnScrollListener {

    final TitleBarController titleHelper;

    TitleScrollListener(TitleBarController titleHelper) {
        this.titleHelper = titleHelper;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Runs on every scroll callback, so the title bar's alpha follows the list continuously.
        titleHelper.onScrolled();
    }
}
