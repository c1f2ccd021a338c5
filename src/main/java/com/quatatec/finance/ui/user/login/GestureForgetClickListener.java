/*
 * Routes clicks on the gesture-lock screen's other-login view and its two forget views to the
 * matching GestureLockActivity methods by view id; any other id is ignored. Each click is wrapped
 * in the tracing engine's enter and exit calls.
 */
package com.quatatec.finance.ui.user.login;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class GestureForgetClickListener implements View.OnClickListener {
    final GestureLockActivity owner;
    GestureForgetClickListener(GestureLockActivity owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, GestureForgetClickListener.this);
        switch (v.getId()) {
            case R.id.glOtherLogin:
                owner.onClickLogin();
                break;
            case R.id.glForget1Tv:
                owner.onClickForget1();
                break;
            case R.id.glForgetTv:
                owner.onClickForget();
                break;
            default:
                break;
        }
        // The exit call sits after the switch, so it pairs with the enter call for every id,
        // including unmatched ones.
        NBSEventTraceEngine.onClickEventExit();
    }
}
