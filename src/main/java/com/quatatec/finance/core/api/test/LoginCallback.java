/*
 * Gates a follow-up step on login for PayApiTest. After logging the state, it stops on a null
 * result or on any state other than 200. Otherwise it runs the afterLogin Runnable and then logs
 * success.
 */
package com.quatatec.finance.core.api.test;

import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.Map;

class LoginCallback implements ResponseCallback {
    final PayApiTest test;
    final Runnable afterLogin;
    LoginCallback(PayApiTest test, Runnable afterLogin) {
        this.test = test;
        this.afterLogin = afterLogin;
    }

    @Override
    public void onResponse(String tag, int state, Object result, int bytes,
            Request request, Map<String, String> headers) {

        Logger.verbose(PayApiTest.TAG, "doLoginReqest onResponse state:" + state);

        if (result == null)
            return;

        if (state != 200) {
            Logger.error(PayApiTest.TAG, "doLoginReqest 登陆失败");
            return;
        }

        // Runs on whichever thread delivers this callback, before the success line.
        afterLogin.run();
        Logger.info(PayApiTest.TAG, "doLoginReqest 登陆成功");
    }
}
