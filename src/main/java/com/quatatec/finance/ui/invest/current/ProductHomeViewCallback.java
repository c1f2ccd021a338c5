package com.quatatec.finance.ui.invest.current;

import android.widget.TextView;

import com.quatatec.finance.ui.frame.VerticalPageFragment;
import com.quatatec.finance.ui.invest.StackedDetailViewCallback;

/**
 * The stacked detail pages of CurrentProductHomeActivity.
 */
class ProductHomeViewCallback extends StackedDetailViewCallback {
    final CurrentProductHomeActivity page;

    ProductHomeViewCallback(CurrentProductHomeActivity page) {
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
