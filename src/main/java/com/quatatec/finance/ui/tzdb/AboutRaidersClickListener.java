package com.quatatec.finance.ui.tzdb;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.span.AppTipEvents;

/**
 * Asks for the tip config under the page's tag; the page's processConfig opens the about page with
 * its link.
 */
@NBSInstrumented
class AboutRaidersClickListener implements View.OnClickListener {
    final UserInvestTreasureGroupFragment fragment;

    AboutRaidersClickListener(UserInvestTreasureGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Enter and exit stay paired around the handler for the trace engine.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // This only posts the tag. The page opens only when processConfig receives a matching
        // config.
        AppTipEvents.postTagUpdate(fragment.TAG);
        NBSEventTraceEngine.onClickEventExit();
    }
}
