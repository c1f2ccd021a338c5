package com.quatatec.finance.ui.user.verifycode;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.widget.verifycode.IVerifyCode;

/**
 * The tap on the SMS tip view switches to voice code: it records click "80009" and starts a voice
 * countdown.
 */
@NBSInstrumented
class VoiceCodeClickListener implements View.OnClickListener {

    final VerifyTipContainer tipContainer;
    final IVerifyCode verifyCode;

    VoiceCodeClickListener(VerifyTipContainer verifytipcontainer,
                           IVerifyCode iverifycode) {
        tipContainer = verifytipcontainer;
        verifyCode = iverifycode;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);

        // The click is recorded before the countdown starts, so it is counted even if starting the
        // countdown throws.
        ClickStatistics.recordClick("80009");
        verifyCode
                .startCountDown(KeyConstants.VerifyCodeType.VOICE.getType());
        NBSEventTraceEngine.onClickEventExit();
    }
}
