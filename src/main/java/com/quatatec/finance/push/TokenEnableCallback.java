/*
 * Handles the reply to bindPushToken and, on failure, resubmits through
 * PushDispatcher.uploadPushToken with the stored context and token, using enableRetryCount as the
 * attempt counter.
 */
package com.quatatec.finance.push;

import android.content.Context;

import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.utils.http.Request;

import java.util.Map;

final class TokenEnableCallback implements ResponseCallback {

    final Context context;

    final String token;

    TokenEnableCallback(Context context, String token) {
        this.context = context;
        this.token = token;
    }

    @Override
    public void onResponse(String url, int statusCode, Object result, int actionId, Request
            request, Map<String, String> headers) {
        // A null result is treated as a failure and enters the retry path.
        boolean success = (result != null) && ((Response) result).isSuccess();
        if (success) {
            // success
            PushDispatcher.enableRetryCount.getAndSet(0);
        } else {
            // failed
            if (!PushDispatcher.enableRetryCount.compareAndSet(3, 0)) {
                // Reached only while the count is below 3, so failures at 0, 1 and 2 resend and
                // the failure at 3 ends the chain, giving at most four requests.
                PushDispatcher.enableRetryCount.getAndIncrement();
                PushDispatcher.uploadPushToken(context, token, actionId);
            }
        }
    }
}
