package com.quatatec.finance.widget.verifycode;

/**
 * The verify code input as its tip views see it.
 */
public interface IVerifyCode {

    /**
     * Starts the countdown of a new code of the given type.
     *
     * @param verifyType KeyConstants.VerifyCodeType "sms" or "voice"
     */
    void startCountDown(String verifyType);
}
