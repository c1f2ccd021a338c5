/*
 * Registered by RepaymentFilterFragment.bindListeners and called by RepaymentRecordFragment2 after
 * each record-list response. It lifts the lock that reloadRecords puts on the filter bars, so the
 * filters accept taps only after a query has answered.
 */
package com.quatatec.finance.ui.user.repayment;

import android.view.View;

/**
 * 记录加载完成后启用筛选项并显示筛选栏.
 */
class RecordLoadedCallback implements RepaymentRecordFragment2.OnDataLoadedListener {
    final RepaymentFilterFragment owner;

    RecordLoadedCallback(RepaymentFilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDataLoaded() {
        RepaymentFilterFragment.enableLayouts(owner, true);
        owner.filterContainer.setVisibility(View.VISIBLE);
    }
}
