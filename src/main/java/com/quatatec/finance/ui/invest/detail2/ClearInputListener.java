/*
 * Empties the owner's amount field and hides the clear icon. The owner's text watcher then sees
 * blank text and reports onInputCleared.
 */
package com.quatatec.finance.ui.invest.detail2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ClearInputListener implements View.OnClickListener {
    final InvestAmountInput owner;

    ClearInputListener(InvestAmountInput owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        owner.inputView.setText("");
        owner.clearIcon.setVisibility(View.GONE);
        NBSEventTraceEngine.onClickEventExit();
    }
}
