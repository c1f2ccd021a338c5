/*
 * Handles the Done button on the transfer result screen. It wraps the click in trace-engine enter
 * and exit calls, returns to the activity's stored target class, then finishes the result screen.
 */
package com.quatatec.finance.ui.user.transfer;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DoneClickListener implements View.OnClickListener {
    final TransferResultActivity2 activity;

    DoneClickListener(TransferResultActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        activity.goToActivityClass();
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
