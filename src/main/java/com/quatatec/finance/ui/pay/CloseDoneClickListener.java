/*
 * Routes clicks in the red packet selection sheet to its owner: the empty area and the close icon
 * dismiss with false, the done button confirms, and any other view id is ignored.
 */
package com.quatatec.finance.ui.pay;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class CloseDoneClickListener implements View.OnClickListener {
    final SelectRedPacketActivity owner;

    CloseDoneClickListener(SelectRedPacketActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // The empty view and the close icon share one case, so a tap outside the list acts
            // exactly like closing.
            case  R.id.iv_emptyview:
            case R.id.iv_close:
                this.owner.dismissDialog(false);
                break;
            case R.id.tv_done:
                this.owner.confirm();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
