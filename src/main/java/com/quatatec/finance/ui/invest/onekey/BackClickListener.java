/*
 * Handles the title-bar back tap on the pay confirmation screen: it records a click and finishes
 * the host's activity, with the trace-engine enter and exit calls around the work.
 */
package com.quatatec.finance.ui.invest.onekey;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.support.ClickStatistics;

@NBSInstrumented
class BackClickListener implements View.OnClickListener {
    final DurationPayConfirmActivity host;

    BackClickListener(DurationPayConfirmActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ClickStatistics.recordClick("90103");
        host.mActivity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }

}
