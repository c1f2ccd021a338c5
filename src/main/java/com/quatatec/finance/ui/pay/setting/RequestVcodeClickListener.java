/*
 * Forwards taps on the get-code button to the launcher's requestVcode, between click-trace enter
 * and exit calls.
 */
package com.quatatec.finance.ui.pay.setting;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 请求短信验证码
 */
@NBSInstrumented
class RequestVcodeClickListener implements View.OnClickListener {

    final MobileSettingLauncher activity;

    RequestVcodeClickListener(MobileSettingLauncher activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        activity.requestVcode();
        NBSEventTraceEngine.onClickEventExit();
    }
}
