/*
 * Handles the back control in the product detail title bar by finishing the activity it reaches
 * through its view callback, between click-trace enter and exit calls.
 */
package com.quatatec.finance.ui.invest.detail4;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BackClickListener implements View.OnClickListener {
    final ProductViewCallback owner;

    BackClickListener(ProductViewCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        owner.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
