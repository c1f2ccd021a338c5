/*
 * Reloads the earnings list when the empty view's area is tapped, by calling the fragment's
 * onRefreshData with tag 0 between the click tracing calls.
 */
package com.quatatec.finance.ui.fundrecord;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class EarningRefreshClickListener implements View.OnClickListener {
    final EarningDetailFragment fragment;

    EarningRefreshClickListener(EarningDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        fragment.onRefreshData(0);
        NBSEventTraceEngine.onClickEventExit();
    }
}
