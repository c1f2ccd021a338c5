package com.quatatec.finance.ui.invest.cuppon;

import com.quatatec.finance.ui.frame.VerticalPageFragment;
import com.quatatec.finance.ui.invest.StackedDetailViewCallback;

/**
 * The stacked detail pages of CupponProjectDetailActivity.
 */
class ActivityViewCallback extends StackedDetailViewCallback {
    final CupponProjectDetailActivity page;

    ActivityViewCallback(CupponProjectDetailActivity page) {
        super(page);
        this.page = page;
    }

    @Override
    protected void addPages(VerticalPageFragment container) {
        // Stored first, because initFragments takes no argument and has to reach the container
        // through the page.
        page.container = container;
        page.initFragments();
    }

    @Override
    protected void requestDetail(boolean showLoading) {
        // The flag picks between the loading view for first show and retry and a quiet reload for
        // pull.
        page.loadDetail(showLoading);
    }
}
