/*
 * Title bar back click handler that reaches the activity through the content callback's host field
 * and calls its onClickTitleBack.
 */
package com.quatatec.finance.ui.invest.generalproject;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TitleBackClickListener implements View.OnClickListener {
    final ContentViewCallback host;

    TitleBackClickListener(ContentViewCallback host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The two-step host.host access goes from ContentViewCallback to its activity.
        host.host.onClickTitleBack();
        NBSEventTraceEngine.onClickEventExit();
    }
}
