package com.quatatec.finance.ui.user.verifycode;

import android.view.LayoutInflater;
import android.view.View;

import com.quatatec.finance.core.span.ServiceCallHolder;
import com.quatatec.finance.core.user.R;
import com.quatatec.finance.widget.verifycode.IVerifyCode;
import com.quatatec.finance.widget.verifycode.IVerifyTipContainer;

/**
 * Builds the tip views shown under the verify-code input; each inflated view receives a listener
 * or callback that keeps the IVerifyCode, or the view, it is bound to.
 */
public class VerifyTipContainer implements IVerifyTipContainer {

    @Override
    public View onCreateSmsTipView(LayoutInflater layoutinflater, IVerifyCode iverifycode) {
        // Inflated with a null parent, so the caller must attach the returned view itself.
        View view = layoutinflater.inflate(R.layout.register_sms_verify_code,
                null);
        view.findViewById(R.id.verify_code_text_tip).setOnClickListener(
                new VoiceCodeClickListener(this, iverifycode));
        return view;
    }

    @Override
    public View onCreateVoiceClickView(LayoutInflater layoutinflater,
                                       IVerifyCode iverifycode) {
        View view = layoutinflater.inflate(R.layout.register_voice_verify_click_tip,
                null);
        view.findViewById(R.id.verify_sms_click_tip).setOnClickListener(
                new VoiceTipClickListener(this, iverifycode));
        return view;
    }

    @Override
    public View onCreateVoiceTipView(LayoutInflater layoutinflater,
                                     IVerifyCode iverifycode) {
        View view = layoutinflater.inflate(R.layout.register_voice_verify_code,
                null);
        // The text is filled in later by VoiceTipCallback, so the view shows its layout default
        // until the service number arrives.
        ServiceCallHolder.requestServiceCall(new VoiceTipCallback(this, view));
        return view;
    }
}
