package com.quatatec.finance.ui.user.verifycode;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.widget.verifycode.IVerifyCode;

/**
 * Same as VoiceCodeClickListener but records no click statistic; it is attached to the voice click
 * tip view.
 */
@NBSInstrumented
class VoiceTipClickListener implements View.OnClickListener {

    final VerifyTipContainer tipContainer;
    final IVerifyCode verifyCode;

    VoiceTipClickListener(VerifyTipContainer verifytipcontainer,
                          IVerifyCode iverifycode) {
        tipContainer = verifytipcontainer;
        verifyCode = iverifycode;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        verifyCode
                .startCountDown(KeyConstants.VerifyCodeType.VOICE.getType());
        NBSEventTraceEngine.onClickEventExit();
    }
}
