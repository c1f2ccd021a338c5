package com.quatatec.finance.ui.invest.wealth;

import android.widget.TextView;

import com.quatatec.finance.ui.frame.VerticalPageFragment;
import com.quatatec.finance.ui.invest.StackedDetailViewCallback;

/**
 * The stacked detail pages of WealthDetailInfoActivity.
 */
class WealthDetailViewCallback extends StackedDetailViewCallback {
    final WealthDetailInfoActivity page;

    WealthDetailViewCallback(WealthDetailInfoActivity page) {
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
