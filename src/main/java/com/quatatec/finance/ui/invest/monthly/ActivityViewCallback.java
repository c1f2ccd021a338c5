package com.quatatec.finance.ui.invest.monthly;

import android.widget.TextView;

import com.quatatec.finance.ui.frame.VerticalPageFragment;
import com.quatatec.finance.ui.invest.StackedDetailViewCallback;

/**
 * The stacked detail pages of MonthlyProductHomeActivity.
 */
class ActivityViewCallback extends StackedDetailViewCallback {
    final MonthlyProductHomeActivity page;

    ActivityViewCallback(MonthlyProductHomeActivity page) {
        super(page);
        this.page = page;
    }

    @Override
    protected void onTitleView(TextView title) {
        page.titleView = title;
    }

    @Override
    protected void addPages(VerticalPageFragment container) {
        page.containerFragment = container;
        page.initFragments();
    }

    @Override
    protected void requestDetail(boolean showLoading) {
        page.requestData(showLoading);
    }
}
