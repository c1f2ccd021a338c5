/*
 * Click handler for the title bar's left text view. It reaches the activity through the view
 * callback and calls onClickTitleBack, wrapped in the trace engine's enter and exit hooks.
 */
package com.quatatec.finance.ui.invest.productdetail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TitleBackClickListener implements View.OnClickListener {
    final DetailViewCallback viewCallback;

    TitleBackClickListener(DetailViewCallback cb) {
        this.viewCallback = cb;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        viewCallback.activity.onClickTitleBack();
        NBSEventTraceEngine.onClickEventExit();
    }
}
