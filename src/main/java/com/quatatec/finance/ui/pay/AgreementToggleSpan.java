/*
 * Provides a clickable span for the lead-in text of PayConfirmActivity2's agreement line. Each tap
 * flips the agreement checkbox, and the ConfirmCheckListener attached in setupAgreementText then
 * updates the pay button.
 */
package com.quatatec.finance.ui.pay;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 标题点击话术
 */
@NBSInstrumented
class AgreementToggleSpan extends ClickableSpan {
    final PayConfirmActivity2 host;

    AgreementToggleSpan(PayConfirmActivity2 activity) {
        host = activity;
    }

    @Override
    public void onClick(View widget) {
        NBSEventTraceEngine.onClickEventEnter(widget, this);
        boolean isChecked = !host.agreementCheckBox.isChecked();
        host.agreementCheckBox.setChecked(isChecked);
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
