/*
 * Shows a titled tip dialog when the question icon beside the extra rate is tapped. The message is
 * the activity's rateTips, which showExtraRate fills whenever it makes the icon visible. The
 * dialog has one acknowledge button with id 3 and dismisses itself on click, and the handler is
 * wrapped in NBSEventTraceEngine enter and exit calls.
 */
package com.quatatec.finance.ui.pay;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.widget.dialog.DialogHelper;

@NBSInstrumented
class WarmPromptClickListener implements View.OnClickListener {
    final PayConfirmActivity payActivity;

    WarmPromptClickListener(PayConfirmActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        DialogHelper.Builder builder = new DialogHelper.Builder()
                .setTitle(payActivity.getString(R.string.warm_prompt))
                .setBtn1(payActivity.getString(R.string.common_kown_ok))
                .setBtnId1(3)
                .setMsg(payActivity.rateTips)
                .setAutoDismiss(true);
        DialogHelper.showDialog(payActivity, builder);
        NBSEventTraceEngine.onClickEventExit();
    }
}
