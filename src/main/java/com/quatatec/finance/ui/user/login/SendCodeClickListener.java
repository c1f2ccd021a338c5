/*
 * Clicking the countdown button asks the activity for a new SMS code through sendSmsCode, wrapped
 * in the trace hooks; requestCode's requesting flag drops repeated clicks while a request is
 * pending.
 */
package com.quatatec.finance.ui.user.login;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SendCodeClickListener implements View.OnClickListener {

    final VerificationCodeActivity activity;

    SendCodeClickListener(VerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.sendSmsCode();
        NBSEventTraceEngine.onClickEventExit();
    }


}
