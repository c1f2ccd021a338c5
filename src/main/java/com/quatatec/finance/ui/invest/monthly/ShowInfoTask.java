package com.quatatec.finance.ui.invest.monthly;

import com.quatatec.finance.core.api.model.MonthlyProjectDetailInfo;

/**
 * Deferred showProjectInfo call, replayed once the views are bound.
 */
class ShowInfoTask implements Runnable {
    final MonthlyProductHomeInfoFragment fragment;
    final MonthlyProjectDetailInfo info;

    ShowInfoTask(MonthlyProductHomeInfoFragment fragment, MonthlyProjectDetailInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void run() {
        fragment.showProjectInfo(info);
    }
}
