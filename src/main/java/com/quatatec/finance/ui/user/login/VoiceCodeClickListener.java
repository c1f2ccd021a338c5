/*
 * Clicking the first call link requests the code by voice instead of SMS through the same
 * requestCode path, so it shares the requesting guard and the result handling in
 * VerifyCodeResultTask.
 */
package com.quatatec.finance.ui.user.login;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.setting.KeyConstants;

@NBSInstrumented
class VoiceCodeClickListener implements View.OnClickListener {
    final VerificationCodeActivity activity;

    VoiceCodeClickListener(VerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.requestCode(KeyConstants.VerifyCodeType.VOICE.getType());
        NBSEventTraceEngine.onClickEventExit();
    }
}
