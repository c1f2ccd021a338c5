/*
 * Installed on the pull view by enablePullRefresh; each refresh event calls refreshData with 1,
 * which reaches the page callback.
 */
package com.quatatec.finance.ui;

import com.quatatec.finance.widget.PullScrollView;

class RefreshListener implements PullScrollView.OnRefreshListener {

     final BaseViewContainer outer;

    RefreshListener(BaseViewContainer baseViewContainer) {
        outer = baseViewContainer;
    }

    @Override
    public void onRefresh() {
        outer.refreshData(1);
    }
}
