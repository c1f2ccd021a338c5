/*
 * Click handler for the error view in the current-mode empty header. Each click asks the fragment
 * to refresh with argument 0, between the NBS click-trace enter and exit calls.
 */
package com.quatatec.finance.ui.user.transfer;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RetryClickListener implements View.OnClickListener {
    private final EarningsDetailFragment fragment;

    RetryClickListener(EarningsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The exit call below must follow the enter call, so the trace covers the whole click.
        fragment.onRefreshData(0);
        NBSEventTraceEngine.onClickEventExit();

    }
}
