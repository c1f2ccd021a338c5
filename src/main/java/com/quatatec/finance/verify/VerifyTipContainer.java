/*
 * Creates the three tip views for the verification-code widget, each inflated without a parent.
 * The SMS tip and the voice-click tip each have a link that makes the given IVerifyCode start a
 * voice-code countdown. The voice tip's text is filled in by VoiceCodeTextCallback once
 * ServiceCallHolder supplies the service phone number.
 */
package com.quatatec.finance.verify;

import android.view.LayoutInflater;
import android.view.View;

import com.quatatec.finance.core.span.ServiceCallHolder;
import com.quatatec.finance.fixed.R;
import com.quatatec.finance.widget.verifycode.IVerifyCode;
import com.quatatec.finance.widget.verifycode.IVerifyTipContainer;

public class VerifyTipContainer implements IVerifyTipContainer {

    @Override
    public View onCreateSmsTipView(LayoutInflater layoutInflater, IVerifyCode code) {
        View view = layoutInflater.inflate(R.layout.register_sms_verify_code, null);
        View voiceTipView = view.findViewById(R.id.verify_code_text_tip);
        voiceTipView.setOnClickListener(new VoiceCodeClickListener(this, code));
        return view;
    }

    @Override
    public View onCreateVoiceClickView(LayoutInflater layoutInflater, IVerifyCode code) {
        View view = layoutInflater.inflate(R.layout.register_voice_verify_click_tip, null);
        View tipView = view.findViewById(R.id.verify_sms_click_tip);
        tipView.setOnClickListener(new VoiceClickTipListener(this, code));
        return view;
    }

    @Override
    public View onCreateVoiceTipView(LayoutInflater layoutInflater, IVerifyCode code) {
        View voiceTipView = layoutInflater.inflate(R.layout.register_voice_verify_code, null);
        // The view is returned right away, and its text is set only when the callback runs.
        ServiceCallHolder.requestServiceCall(new VoiceCodeTextCallback(this, voiceTipView));
        return voiceTipView;
    }
}
