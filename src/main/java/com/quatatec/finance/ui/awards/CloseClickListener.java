/*
 * Closes the logistics dialog activity when its close icon or its acknowledge button is tapped;
 * any other view id does nothing. Every click is wrapped in trace engine enter and exit calls.
 */
package com.quatatec.finance.ui.awards;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class CloseClickListener implements View.OnClickListener {
    final LogisticsInfoDialog owner;

    CloseClickListener(LogisticsInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_close:
                owner.finish();
                break;

            case R.id.btn_know:
                owner.finish();
                break;
        }
        // The exit call sits after the switch, so it runs for every id, matched or not.
        NBSEventTraceEngine.onClickEventExit();
    }
}
