/*
 * Closes the win dialog when its close button is tapped, going through the activity's
 * dismissDialog so a close statistic is recorded by dialog type before the screen finishes.
 */
package com.quatatec.finance.ui.awards;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CloseClickListener2 implements View.OnClickListener {

    final RaidersWinViewCallback owner;

    CloseClickListener2(RaidersWinViewCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        owner.activity.dismissDialog();
        NBSEventTraceEngine.onClickEventExit();
    }
}
