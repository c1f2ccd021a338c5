/*
 * Calls onClickSkip on the gesture-setting activity when the skip view is clicked and ignores any
 * other view id.
 */
package com.quatatec.finance.ui.user.login;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class SkipGestureClickListener implements View.OnClickListener {
    final GestureKeySettingActivity owner;
    SkipGestureClickListener(GestureKeySettingActivity owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        // The enter and exit tracing calls bracket the switch, so every click is recorded whether
        // or not its id matches.
        NBSEventTraceEngine.onClickEventEnter(v, SkipGestureClickListener.this);
        switch (v.getId()) {
            case R.id.glSkipSet:
                owner.onClickSkip();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
