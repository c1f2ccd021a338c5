/*
 * Carries a detail that arrived before the fragment's view existed. Running it calls showDetail
 * again, which binds the detail now that the view is ready.
 */
package com.quatatec.finance.ui.invest.detail4;

import com.quatatec.finance.core.api.model.InvestProjectDetail;

class ShowDetailTask implements Runnable {
    final WealthDetailFragment page;
    final InvestProjectDetail detail;

    ShowDetailTask(WealthDetailFragment page, InvestProjectDetail detail) {
        this.page = page;
        this.detail = detail;
    }

    @Override
    public void run() {
        // 展示详情
        page.showDetail(detail);
    }
}
