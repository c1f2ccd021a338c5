/*
 * Click handler for the record list's empty view. A tap asks FundRecordListFragment to refresh
 * with onRefreshData(0), wrapped in NBSEventTraceEngine's click enter and exit calls.
 */
package com.quatatec.finance.ui.fundrecord;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RecordListRetryListener implements View.OnClickListener {
    final FundRecordListFragment fragment;

    RecordListRetryListener(FundRecordListFragment fundRecordListFragment) {
        super();
        this.fragment = fundRecordListFragment;
    }

    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.fragment.onRefreshData(0);
        NBSEventTraceEngine.onClickEventExit();
    }
}
