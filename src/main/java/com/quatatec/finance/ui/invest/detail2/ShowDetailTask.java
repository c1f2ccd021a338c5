/*
 * Carries a project detail that arrived before the fragment's view existed, and passes it back to
 * showDetail when the fragment's queue is run.
 */
package com.quatatec.finance.ui.invest.detail2;

import com.quatatec.finance.core.api.model.InvestProjectDetail;

class ShowDetailTask implements Runnable {
    final ProjectDetailFragment fragment;
    final InvestProjectDetail detail;

    ShowDetailTask(ProjectDetailFragment fragment, InvestProjectDetail detail) {
        this.fragment = fragment;
        this.detail = detail;
    }

    @Override
    public void run() {
        this.fragment.showDetail(detail);
    }
}
