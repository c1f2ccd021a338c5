package com.quatatec.finance.widget.verifycode;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Builds the tip views shown under a verify code input. Each view is inflated without a parent;
 * the input attaches it.
 */
public interface IVerifyTipContainer {

    /**
     * Tip under an SMS code.
     */
    View onCreateSmsTipView(LayoutInflater layoutInflater, IVerifyCode code);

    /**
     * Tip that asks for a voice code.
     */
    View onCreateVoiceClickView(LayoutInflater layoutInflater, IVerifyCode code);

    /**
     * Tip under a voice code.
     */
    View onCreateVoiceTipView(LayoutInflater layoutInflater, IVerifyCode code);
}
