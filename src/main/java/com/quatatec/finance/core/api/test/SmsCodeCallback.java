/*
 * Response callback for SmsCodeTest whose only step is a condition with an empty body. No reply,
 * null or otherwise, has any effect beyond evaluating that condition.
 */
package com.quatatec.finance.core.api.test;

import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.Map;

class SmsCodeCallback implements ResponseCallback {
    final SmsCodeTest test;

    SmsCodeCallback(SmsCodeTest test) {
        this.test = test;
    }

    @Override
    public void onResponse(String tag, int state, Object result, int byteCount,
            Request request, Map<String, String> headers) {

        if (result == null || ((Response) result).code.equals("M00000")) {
        }

    }
}
