/*
 * Provides a clickable span for the agreement name on PayConfirmActivity2. A click opens
 * host.agreementUrl in WebActivity, reading the field at click time rather than at construction.
 */
package com.quatatec.finance.ui.pay;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.ui.WebActivity;

/**
 * 用户协议处理点击话术
 */
@NBSInstrumented
class UserAgreementSpan extends ClickableSpan {
    final PayConfirmActivity2 host;

    UserAgreementSpan(PayConfirmActivity2 activity) {
        host = activity;
    }

    @Override
    public void onClick(View widget) {
        NBSEventTraceEngine.onClickEventEnter(widget, this);
        WebActivity.startMe(host.mActivity, "", host.agreementUrl);
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Left empty; the link color comes from the ForegroundColorSpan added in setupAgreementText.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
    }
}
