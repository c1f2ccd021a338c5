/*
 * Reloads the image code on the code screen each time the image is tapped, between click-trace
 * enter and exit calls.
 */
package com.quatatec.finance.ui.pay.setting;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击验证码图片刷新
 */
@NBSInstrumented
class ImageCodeClickListener implements View.OnClickListener {

    final ImageCodeActivity activity;

    ImageCodeClickListener(ImageCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.refreshImageCode();
        NBSEventTraceEngine.onClickEventExit();
    }
}
