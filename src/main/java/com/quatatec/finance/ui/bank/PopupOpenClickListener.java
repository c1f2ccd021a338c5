/*
 * Opens the tax-identity option popup when the controller's title view is clicked, with the call
 * wrapped in monitoring enter and exit traces.
 */
package com.quatatec.finance.ui.bank;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PopupOpenClickListener implements View.OnClickListener {
    final TaxPopupController owner;

    PopupOpenClickListener(TaxPopupController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        owner.showPopup();
        NBSEventTraceEngine.onClickEventExit();
    }
}
