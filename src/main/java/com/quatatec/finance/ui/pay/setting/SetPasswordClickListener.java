/*
 * Submits the trade password form when the confirm button is tapped, delegating to the activity's
 * submit between trace enter and exit calls.
 */
package com.quatatec.finance.ui.pay.setting;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 确定按钮设置密码
 */
@NBSInstrumented
class SetPasswordClickListener implements View.OnClickListener {

    final SetTransPasswordActivity activity;

    SetPasswordClickListener(SetTransPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.submit();
        NBSEventTraceEngine.onClickEventExit();
    }
}
