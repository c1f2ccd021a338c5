/*
 * Builds a Registration from the verification code and password given at construction, plus the
 * activity's mobile number, device UUID and resolved referee. It sends the Registration through
 * UserApi2.register. The result goes to a RegisterEventHandler through a ResponseEventDispatcher,
 * not back to this class.
 */
package com.quatatec.finance.ui.user.register;

import com.quatatec.finance.core.api.UserApi2;
import com.quatatec.finance.core.api.model.Registration;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.handler.user.RegisterEventHandler;
import com.quatatec.finance.utils.UuidUtils;

class RegisterRunnable implements Runnable {
    final RegisterActivity activity;
    final String password;
    final String vcode;

    /**
     * Argument order matters: the first string is the verification code and the second the
     * password.
     */
    RegisterRunnable(RegisterActivity registerActivity, String str, String str2) {
        this.activity = registerActivity;
        this.vcode = str;
        this.password = str2;
    }

    @Override
    public void run() {
        Registration registration = new Registration();
        registration.vcode = this.vcode;
        registration.deviceId = UuidUtils.getDeviceUuid(this.activity);
        registration.mobile = this.activity.mobile;
        registration.password = this.password;
        registration.referee = RegisterActivity.resolveReferee(this.activity, this.activity.referee);
        UserApi2.register(registration, new ResponseEventDispatcher(new RegisterEventHandler()));
    }
}
