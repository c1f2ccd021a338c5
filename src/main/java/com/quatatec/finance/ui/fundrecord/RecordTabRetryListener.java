/*
 * Click handler for FundRecordTabListFragment's empty view. A tap calls onRefreshData(0) on that
 * fragment, wrapped in NBSEventTraceEngine's click enter and exit calls.
 */
package com.quatatec.finance.ui.fundrecord;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RecordTabRetryListener implements View.OnClickListener {
    final FundRecordTabListFragment fragment;

    RecordTabRetryListener(FundRecordTabListFragment fundRecordTabListFragment) {
        super();
        this.fragment = fundRecordTabListFragment;
    }

    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.fragment.onRefreshData(0);
        NBSEventTraceEngine.onClickEventExit();
    }
}
