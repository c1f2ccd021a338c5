/*
 * Handles the go-invest button on the result layout by calling the fragment's retryInvest through
 * the view callback's host, with trace-engine enter and exit calls around it.
 */
package com.quatatec.finance.ui.invest.onekey;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class GoInvestClickListener implements View.OnClickListener {
    final ResultViewCallback host;

    GoInvestClickListener(ResultViewCallback host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        host.host.retryInvest();
        NBSEventTraceEngine.onClickEventExit();
    }
}
