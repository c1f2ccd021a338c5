package com.quatatec.finance.ui.user.register.verifycode;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Builds the hint views VerifyCodeFragment shows under its input: one for an SMS code, one for a
 * voice code and an optional extra view. A null view is simply not shown.
 */
public interface ViewFactory {

    /**
     * Each call inflates a new view; the VerifyCodeView is passed so the view's clicks can ask for
     * codes.
     */
    View createSmsView(LayoutInflater inflater, VerifyCodeView verifyCodeView);

    View createExtraView(LayoutInflater inflater, VerifyCodeView verifyCodeView);

    View createVoiceView(LayoutInflater inflater, VerifyCodeView verifyCodeView);
}
