/*
 * Follows the same pattern as the primary action listener but routes the click to onAltAction. The
 * enter and exit trace calls must stay paired around the forwarded call.
 */
package com.quatatec.finance.ui.pay.auth;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AltActionClickListener implements View.OnClickListener {
    final AuthPayFragment owner;

    AltActionClickListener(AuthPayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        owner.onAltAction();
        NBSEventTraceEngine.onClickEventExit();
    }
}
