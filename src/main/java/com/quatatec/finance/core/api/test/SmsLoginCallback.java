/*
 * Applies the same gate as LoginCallback but logs under SmsCodeTest.TAG. After logging the state,
 * a null result or any state other than 200 stops handling. Otherwise the afterLogin Runnable runs
 * and success is logged.
 */
package com.quatatec.finance.core.api.test;

import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.Map;

class SmsLoginCallback implements ResponseCallback {
    final SmsCodeTest test;
    final Runnable afterLogin;
    SmsLoginCallback(SmsCodeTest test, Runnable afterLogin) {
        this.test = test;
        this.afterLogin = afterLogin;
    }

    @Override
    public void onResponse(String tag, int state, Object result, int bytes,
            Request request, Map<String, String> headers) {

        Logger.verbose(SmsCodeTest.TAG, "doLoginReqest onResponse state:" + state);

        if (result == null)
            return;

        if (state != 200) {
            Logger.error(SmsCodeTest.TAG, "doLoginReqest 登陆失败");
            return;
        }

        // afterLogin must be non-null, or this line throws before success is logged.
        afterLogin.run();
        Logger.info(SmsCodeTest.TAG, "doLoginReqest 登陆成功");
    }
}
