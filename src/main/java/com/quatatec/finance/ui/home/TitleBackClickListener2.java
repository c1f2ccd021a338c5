/*
 * Back-button handler for the title bar: it finishes the activity without setting a result,
 * wrapped in the same NBS click enter and exit tracing as the activity's own onClick.
 */
package com.quatatec.finance.ui.home;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TitleBackClickListener2 implements View.OnClickListener {

    final PurchaseViewCallback owner;

    TitleBackClickListener2(PurchaseViewCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        owner.owner.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
