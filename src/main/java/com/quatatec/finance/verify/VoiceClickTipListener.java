/*
 * Click listener on the voice-click tip. It asks the IVerifyCode it was built with to start a
 * countdown for the voice code type, between the NBSEventTraceEngine enter and exit calls that
 * trace the click.
 */
package com.quatatec.finance.verify;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.widget.verifycode.IVerifyCode;

/**
 * 开始获取语音验证码的倒计时回调
 */
@NBSInstrumented
class VoiceClickTipListener implements View.OnClickListener {
    final VerifyTipContainer owner;
    final IVerifyCode verifyCode;

    VoiceClickTipListener(VerifyTipContainer owner, IVerifyCode code) {
        super();
        this.owner = owner;
        this.verifyCode = code;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The voice type string selects the voice flow rather than SMS.
        verifyCode.startCountDown(KeyConstants.VerifyCodeType.VOICE.getType());
        NBSEventTraceEngine.onClickEventExit();
    }
}
