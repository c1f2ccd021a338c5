package com.quatatec.finance.ui.user.login;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class GestureForgetClickListener implements View.OnClickListener {
    final LoginHelper owner;
    GestureForgetClickListener(LoginHelper owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, GestureForgetClickListener.this);
        // One listener serves three links, told apart by view id.
        switch (v.getId()) {
            case R.id.glOtherLogin:
                owner.otherLogin();
                break;
            case R.id.glForget1Tv:
                owner.forgetGestureFirst();
                break;
            case R.id.glForgetTv:
                owner.forgetGesture();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
