/*
 * Dismisses the amount input on click by removing the floating view from the container layout and
 * hiding the amount field's keyboard. All three are reached through the callback's owner. If the
 * amount field is null, nothing is removed and the trace is closed early.
 */
package com.quatatec.finance.ui.invest.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 关闭键盘
 */
@NBSInstrumented
class HideKeyboardClickListener implements View.OnClickListener {

    final ProductDetailContentCallback owner;

    HideKeyboardClickListener(ProductDetailContentCallback callback) {
        owner = callback;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (this.owner.owner.amountEditText == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        this.owner.owner.containerLayout.removeView(this.owner.owner.floatingView);
        // 隐藏键盘
        this.owner.owner.amountEditText.hideKeyBoard();
        NBSEventTraceEngine.onClickEventExit();
    }
}
