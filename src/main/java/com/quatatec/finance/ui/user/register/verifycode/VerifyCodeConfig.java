package com.quatatec.finance.ui.user.register.verifycode;

import android.view.LayoutInflater;
import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.setting.KeyConstants;

/**
 * The usual hint views of the verification-code screen: under an SMS code a tip that asks for a
 * voice code instead, and under a voice code the tip to answer the call. No extra view.
 */
public class VerifyCodeConfig implements ViewFactory {

    @Override
    public View createSmsView(LayoutInflater inflater, final VerifyCodeView verifyCodeView) {
        // Inflated without a parent, so the root's layout params are dropped and the caller must
        // attach the view.
        View view = inflater.inflate(R.layout.register_sms_verify_code, null);
        view.findViewById(R.id.verify_code_text_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A voice code can only be asked for once the SMS countdown has ended.
                if (verifyCodeView.isCountDownEnabled()) {
                    verifyCodeView.requestVerifyCode(KeyConstants.VerifyCodeType.VOICE.getType());
                }
            }
        });
        return view;
    }

    @Override
    public View createExtraView(LayoutInflater inflater, VerifyCodeView verifyCodeView) {
        // This screen has no third hint.
        return null;
    }

    @Override
    public View createVoiceView(LayoutInflater inflater, VerifyCodeView verifyCodeView) {
        // The voice hint has no click handler; it only tells the user to take the call.
        return inflater.inflate(R.layout.register_voice_verify_code, null);
    }
}
