/*
 * Forwards clicks on the pay button to PayConfirmActivity4.onConfirmClick through the view
 * callback's activity reference, wrapping the call in the tracing engine's enter and exit calls so
 * the click is traced.
 */
package com.quatatec.finance.ui.pay;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ConfirmClickListener implements View.OnClickListener {

    final PayConfirmViewCallback4 viewCallback;

    ConfirmClickListener(PayConfirmViewCallback4 viewCallback) {
        this.viewCallback = viewCallback;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        viewCallback.payActivity.onConfirmClick(view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
