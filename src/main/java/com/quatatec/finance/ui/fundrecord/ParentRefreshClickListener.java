/*
 * Refreshes the owning MyFundFragment on a tap by calling its onRefreshData with tag 0, between
 * the click tracing calls.
 */
package com.quatatec.finance.ui.fundrecord;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ParentRefreshClickListener implements View.OnClickListener {
    final MyFundFragment parent;

    ParentRefreshClickListener(MyFundFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        parent.onRefreshData(0);
        NBSEventTraceEngine.onClickEventExit();
    }
}
