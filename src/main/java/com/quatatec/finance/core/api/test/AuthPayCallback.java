/*
 * Logs the outcome of a pay-auth submission for PayApiTest. The state and result are always logged
 * first. A null result ends handling, a result whose isSuccess is false logs its message, and a
 * successful result logs the authId of its PayAuthResponse data.
 */
package com.quatatec.finance.core.api.test;

import com.quatatec.finance.core.api.model.PayAuthResponse;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.Map;

class AuthPayCallback implements ResponseCallback {
    final PayApiTest test;

    AuthPayCallback(PayApiTest test) {
        this.test = test;
    }

    @Override
    public void onResponse(String tag, int state, Object result,
            int byteCount, Request request, Map<String, String> headers) {

        Logger.verbose(PayApiTest.TAG,
                "testAuthPay onResponse state:" + state + " - result:"
                        + result);

        if (result == null)
            return;

        // Unchecked cast that assumes this call delivers a Response wrapping PayAuthResponse; any
        // other result type throws ClassCastException here.
        Response<PayAuthResponse> response = (Response<PayAuthResponse>) result;

        if (!response.isSuccess()) {
            Logger.verbose(PayApiTest.TAG, "testAuthPay onResponse 接口请求失败:" + response.message);
            return;
        }

        PayAuthResponse data = response.data;
        Logger.verbose(PayApiTest.TAG, "testAuthPay onResponse authId:" + data.authId);
    }
}
