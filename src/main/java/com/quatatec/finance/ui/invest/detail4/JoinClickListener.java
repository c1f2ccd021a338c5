package com.quatatec.finance.ui.invest.detail4;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The join button of NormProjectDetailActivity; tracing brackets the call to its invest handler.
 */
@NBSInstrumented
class JoinClickListener implements View.OnClickListener {
    final NormProjectDetailActivity activity;

    JoinClickListener(NormProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.onInvestClick();
        NBSEventTraceEngine.onClickEventExit();
    }
}
