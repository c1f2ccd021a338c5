/*
 * Forwards clicks on the invest button to the fragment's onInvestClick, with the trace engine's
 * enter and exit calls around it so the click is recorded as one event.
 */
package com.quatatec.finance.ui.invest.detail4;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class InvestClickListener implements View.OnClickListener {
    final WealthDetailFragment page;

    InvestClickListener(WealthDetailFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        page.onInvestClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }
}
