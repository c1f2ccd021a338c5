package com.quatatec.finance.ui.user.register.verifycode;

/**
 * What the verification-code screen offers to the views a ViewFactory builds for it: asking for a
 * code of a given type, the countdown state and the typed code.
 */
public interface VerifyCodeView {

    /**
     * VerifyCodeConfig asks for a voice code only while this returns true.
     */
    boolean isCountDownEnabled();

    void resetCountDown();

    /**
     * @param verifyType KeyConstants.VerifyCodeType "sms" or "voice"
     */
    void requestVerifyCode(String verifyType);

    String getInputValue();
}
