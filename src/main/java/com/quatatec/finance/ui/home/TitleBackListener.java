/*
 * Title-bar back handler for the redemption screen: it closes FundRedemptionActivity without
 * setting a result, inside the trace engine's click enter/exit pair.
 */
package com.quatatec.finance.ui.home;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TitleBackListener implements View.OnClickListener {
    final FundRedemptionViewCallback host;

    TitleBackListener(FundRedemptionViewCallback host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        host.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
