/*
 * Makes the lead-in words of the agreement text act like the check box. A tap flips
 * agreementCheckBox, and that change then fires AgreementCheckListener3 to update the pay button.
 */
package com.quatatec.finance.ui.pay;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CheckToggleSpan2 extends ClickableSpan {
    final PayConfirmActivity3 activity;

    CheckToggleSpan2(PayConfirmActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        NBSEventTraceEngine.onClickEventEnter(widget, this);
        activity.agreementCheckBox.setChecked(!activity.agreementCheckBox.isChecked());
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Empty so the toggle text keeps its plain styling.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
    }
}
