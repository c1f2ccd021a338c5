package com.quatatec.finance.ui.invest.general;

import com.quatatec.finance.ui.frame.VerticalPageFragment;
import com.quatatec.finance.ui.invest.StackedDetailViewCallback;

/**
 * The stacked detail pages of GeneralProjectDetailActivity.
 */
class DetailViewCallback extends StackedDetailViewCallback {
    final GeneralProjectDetailActivity page;

    DetailViewCallback(GeneralProjectDetailActivity page) {
        super(page);
        this.page = page;
    }

    @Override
    protected void addPages(VerticalPageFragment container) {
        // the product the list opened, as start() puts it
        page.productId = page.getIntent().getStringExtra("productId");
        page.productType = page.getIntent().getStringExtra("productType");
        page.productName = page.getIntent().getStringExtra("productName");
        page.containerFragment = container;
        page.initFragments();
    }

    @Override
    protected void requestDetail(boolean showLoading) {
        page.requestData(showLoading);
    }
}
