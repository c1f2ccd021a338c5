/*
 * Provides a clickable span that flips PayConfirmActivity's agreement checkbox on each tap, so
 * tapping the text acts like tapping the box and runs its change listener.
 */
package com.quatatec.finance.ui.pay;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CheckToggleSpan extends ClickableSpan {
    final PayConfirmActivity owner;

    CheckToggleSpan(PayConfirmActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View widget) {
        NBSEventTraceEngine.onClickEventEnter(widget, this);
        boolean newChecked = !owner.agreementCheckBox.isChecked();
        owner.agreementCheckBox.setChecked(newChecked);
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
