/*
 * Click handler for the question-mark views in the earnings headers. It passes the popup title and
 * content that the fragment last stored from a response to showPopup, between trace calls.
 */
package com.quatatec.finance.ui.user.transfer;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TipClickListener implements View.OnClickListener {
    private final EarningsDetailFragment fragment;

    TipClickListener(EarningsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Nothing is shown until a current-mode response has filled both strings.
        fragment.showPopup(fragment.popupTitle, fragment.popupContent, fragment.popupDialog);
        NBSEventTraceEngine.onClickEventExit();

    }
}
