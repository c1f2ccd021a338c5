package com.quatatec.finance.ui.invest.cuppon;

import com.quatatec.finance.core.api.model.InvestProjectDetail;

/**
 * Deferred showDetail call, replayed once onCreateView has bound the views.
 */
class ShowDetailTask implements Runnable {
    final CupponProjectDetailInfoFragment fragment;
    final InvestProjectDetail detail;

    ShowDetailTask(CupponProjectDetailInfoFragment fragment, InvestProjectDetail detail) {
        this.fragment = fragment;
        this.detail = detail;
    }

    @Override
    public void run() {
        // Shows the detail captured when the task was made, even if a newer one was set since.
        fragment.showDetail(detail);
    }
}
