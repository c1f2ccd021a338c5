/*
 * Click handler that the gallery view attaches to its annual rate label; it opens the rate
 * explanation dialog inside the trace engine's enter and exit calls.
 */
package com.quatatec.finance.ui.invest.generalproject;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class RateHelpClickListener implements View.OnClickListener {
    final ProjectGalleryView host;

    RateHelpClickListener(ProjectGalleryView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only the annualRateText id opens the dialog; a click from any other view only passes
        // through the trace calls.
        switch (v.getId()) {
            case R.id.annualRateText:
                host.showRateInfo(v);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
