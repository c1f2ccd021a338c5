/*
 * Handles the server reply to a token upload sent through unbindPushToken. On failure it resends,
 * using the shared disableRetryCount as the attempt counter; a null result counts as a failure.
 */
package com.quatatec.finance.push;

import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.utils.http.Request;

import java.util.Map;

final class TokenDisableCallback implements ResponseCallback {

    final String token;

    final int pushType;

    TokenDisableCallback(String token, int pushType) {
        this.token = token;
        this.pushType = pushType;
    }

    @Override
    public void onResponse(String url, int statusCode, Object result, int actionId, Request
            request, Map<String, String> headers) {
        boolean success = (result != null) && ((Response) result).isSuccess();
        if (success) {
            PushDispatcher.disableRetryCount.getAndSet(0);
        } else {
            // Trace from 0: failures at counts 0, 1 and 2 increment the count and resend, and a
            // failure at 3 resets it to 0 and stops. One call therefore makes at most four
            // requests.
            if (!PushDispatcher.disableRetryCount.compareAndSet(3, 0)) {
                PushDispatcher.disableRetryCount.getAndIncrement();
                PushDispatcher.uploadPushTokenSilently(token, pushType);
            }
        }
    }
}
