/*
 * Click listener set on the filter popup's content root. A click dismisses the ProductFilterPopup,
 * and the dismiss sits between the trace engine's enter and exit calls.
 */
package com.quatatec.finance.ui.financial;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DismissClickListener implements View.OnClickListener {

    final ProductFilterPopup popup;

    DismissClickListener(ProductFilterPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        popup.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
