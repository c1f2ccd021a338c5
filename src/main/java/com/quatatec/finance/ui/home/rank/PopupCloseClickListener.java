/*
 * Bound to the popup's out_touch_hide area. A click dismisses the popup, which also makes
 * PopupDismissListener reset the arrows and label colours, all inside the trace hooks.
 */
package com.quatatec.finance.ui.home.rank;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PopupCloseClickListener implements View.OnClickListener {
    final FundRankFragment fragment;

    PopupCloseClickListener(FundRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        fragment.rankPopup.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
