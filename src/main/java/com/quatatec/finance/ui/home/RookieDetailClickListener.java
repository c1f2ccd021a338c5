/*
 * Opens the current rookie guide's detail page in the web screen; RookieGuideHolder attaches it to
 * its see-detail text.
 */
package com.quatatec.finance.ui.home;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class RookieDetailClickListener implements View.OnClickListener {
    final RookieGuideHolder owner;

    RookieDetailClickListener(RookieGuideHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        // owner.rookieGuide is read at tap time, so the link follows the latest refreshGuide, and
        // a tap while no guide is set does nothing.
        if (owner.rookieGuide!=null) {
            WebActivity.startMe(owner.activity, null, owner.rookieGuide.detailUrl);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
