/*
 * Makes the agreement name in the agreement text clickable. A tap opens the agreement's URL in
 * WebActivity with an empty title, and the call sits between click-trace enter and exit calls.
 */
package com.quatatec.finance.ui.pay;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.ProjectAgreement;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class AgreementClickSpan extends ClickableSpan {
    final PayConfirmActivity3 activity;
    final ProjectAgreement agreement;

    AgreementClickSpan(PayConfirmActivity3 activity, ProjectAgreement agreement) {
        this.activity = activity;
        this.agreement = agreement;
    }

    @Override
    public void onClick(View widget) {
        NBSEventTraceEngine.onClickEventEnter(widget, this);
        WebActivity.startMe(activity.mActivity, "", agreement.url);
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Left empty so the default link styling (link colour and underline) is not applied; the
     * colour comes from a separate ForegroundColorSpan.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
    }
}
