/*
 * Handles a tap on the platform rate-boost entry of one earnings record. It passes the adapter
 * together with the record's platformRewardTitle and platformRewardContent to
 * EarningsRecordAdapter.showMessageDialogFor, between the trace engine's enter and exit calls.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.EarningsListInfo;

/**
 * 平台加息
 */
@NBSInstrumented
class PlatformRewardClickListener implements View.OnClickListener {

    final EarningsRecordAdapter adapter;
    final EarningsListInfo.UserEarningsInfo earningsInfo;

    PlatformRewardClickListener(EarningsRecordAdapter adapter, EarningsListInfo.UserEarningsInfo earningsInfo) {
        this.adapter = adapter;
        this.earningsInfo = earningsInfo;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        EarningsRecordAdapter.showMessageDialogFor(adapter, earningsInfo.platformRewardTitle,
                earningsInfo.platformRewardContent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
