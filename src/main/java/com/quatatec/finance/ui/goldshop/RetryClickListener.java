/*
 * Click handler for the empty-state error area of GoldShopHomeFragment. A tap calls
 * onRefreshData(0) on the fragment, wrapped in the trace engine's enter and exit calls.
 */
package com.quatatec.finance.ui.goldshop;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RetryClickListener implements View.OnClickListener {
    final GoldShopHomeFragment fragment;

    RetryClickListener(GoldShopHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.fragment.onRefreshData(0);
        NBSEventTraceEngine.onClickEventExit();
    }
}
