/*
 * Click listener that closes the filter popup it was given, wrapping the dismiss call in the click
 * trace engine's enter and exit hooks.
 */
package com.quatatec.finance.ui.invest.classify.v2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DismissClickListener implements View.OnClickListener {
    final FilterV2PopWindow popupWindow;

    DismissClickListener(FilterV2PopWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Dismissing also runs any dismiss listener set on that popup window.
        popupWindow.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
