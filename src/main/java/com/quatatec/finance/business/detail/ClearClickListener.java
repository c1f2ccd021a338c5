/*
 * Empties the amount field and hides its clear button on tap, inside a click trace. Setting empty
 * text fires the controller's watcher, which reports onCleared to its InputListener.
 */
package com.quatatec.finance.business.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ClearClickListener implements View.OnClickListener {
    final AmountInputController controller;

    ClearClickListener(AmountInputController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        controller.editText.setText("");
        controller.clearButton.setVisibility(View.GONE);
        NBSEventTraceEngine.onClickEventExit();
    }
}
