/*
 * Starts the verify code view's countdown with the voice code type when the tip is tapped, wrapped
 * in the click trace enter and exit calls; only the verify code view is used in onClick, not the
 * host.
 */
package com.quatatec.finance.ui.pay;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.widget.verifycode.IVerifyCode;

@NBSInstrumented
class VoiceCodeClickListener implements View.OnClickListener {
    final SmsTipView host;
    final IVerifyCode verifyCode;

    VoiceCodeClickListener(SmsTipView host, IVerifyCode verifyCode) {
        this.host = host;
        this.verifyCode = verifyCode;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.verifyCode.startCountDown(KeyConstants.VerifyCodeType.VOICE.getType());
        NBSEventTraceEngine.onClickEventExit();
    }
}
