/*
 * Handles taps on the banner image view by asking the owning InvestDetailActivity to open its
 * advertisement. Each tap is wrapped in NBS click-trace enter and exit calls.
 */
package com.quatatec.finance.ui.invest.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class BannerClickListener implements View.OnClickListener {
    final InvestDetailActivity activity;

    BannerClickListener(InvestDetailActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Views with any other id fall through the switch, so they are only traced.
        switch (v.getId()) {
            case R.id.iv_banner:
                this.activity.openAdvertisement();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
