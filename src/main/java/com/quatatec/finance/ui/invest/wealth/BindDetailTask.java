package com.quatatec.finance.ui.invest.wealth;

import com.quatatec.finance.core.api.model.InvestProjectDetail;

/**
 * Binds a detail that arrived before the fragment's views existed.
 */
class BindDetailTask implements Runnable {
    final WealthProjectDetailInfoFragment fragment;
    final InvestProjectDetail detail;

    BindDetailTask(WealthProjectDetailInfoFragment fragment, InvestProjectDetail detail) {
        this.fragment = fragment;
        this.detail = detail;
    }

    @Override
    public void run() {
        fragment.bindDetail(detail);
    }
}
