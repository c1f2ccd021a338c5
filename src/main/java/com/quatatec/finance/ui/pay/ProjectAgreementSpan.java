/*
 * Provides a clickable span for one ProjectAgreement entry on PayConfirmActivity. A click opens
 * that agreement's url in WebActivity with an empty first argument, and the span leaves the text's
 * paint unchanged.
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
class ProjectAgreementSpan extends ClickableSpan {
    final PayConfirmActivity owner;
    /**
     * The url is read at click time, so a change to the agreement object before the click takes
     * effect.
     */
    final ProjectAgreement agreement;

    ProjectAgreementSpan(PayConfirmActivity activity, ProjectAgreement projectAgreement) {
        owner = activity;
        agreement = projectAgreement;
    }

    @Override
    public void onClick(View widget) {
        NBSEventTraceEngine.onClickEventEnter(widget, this);
        WebActivity.startMe(owner.mActivity, "", agreement.url);
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Left empty so the span keeps the text's normal paint, without the default link color or
     * underline.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
    }
}
