/*
 * Closes the branch selection activity when its back control is tapped, between click-trace enter
 * and exit calls.
 */
package com.quatatec.finance.ui.pay.setting;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 返回响应
 */
@NBSInstrumented
class BackClickListener implements View.OnClickListener {

    final BranchSelectActivity activity;

    BackClickListener(BranchSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
