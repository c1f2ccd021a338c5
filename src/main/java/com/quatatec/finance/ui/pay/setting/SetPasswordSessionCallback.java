/*
 * Saves the session id delivered by a service call onto the set-password activity, replacing any
 * previous value.
 */
package com.quatatec.finance.ui.pay.setting;

import com.quatatec.finance.core.span.ServiceCallHolder;

/**
 * 存储imageSession回调
 */
class SetPasswordSessionCallback implements ServiceCallHolder.ServiceCallCallback {

    final SetTransPasswordActivity activity;

    SetPasswordSessionCallback(SetTransPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceCall(String sessionId) {
        activity.imageSessionId = sessionId;
    }
}
