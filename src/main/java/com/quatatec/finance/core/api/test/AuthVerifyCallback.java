/*
 * Logs the outcome of a verification-code check for PayApiTest. Each response is logged verbosely,
 * and a null result stops there. Otherwise the Response's isSuccess chooses between a warning and
 * an info line.
 */
package com.quatatec.finance.core.api.test;

import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.Map;

class AuthVerifyCallback implements ResponseCallback {
    final PayApiTest test;

    AuthVerifyCallback(PayApiTest test) {
        this.test = test;
    }

    @Override
    public void onResponse(String tag, int state, Object result,
            int byteCount, Request request, Map<String, String> headers) {

        Logger.verbose(PayApiTest.TAG,
                "testAuthPayVerification onResponse state:" + state + " - result:"
                        + result);

        if (result == null)
            return;

        // A raw cast is enough because only the success flag is read; the payload is never
        // inspected.
        Response response = (Response) result;

        if (!response.isSuccess()) {
            Logger.warn(PayApiTest.TAG, "testAuthPayVerification onResponse 验证码校验失败");
            return;
        }

        Logger.info(PayApiTest.TAG, "testAuthPayVerification onResponse 验证码校验成功!");
    }
}
