/*
 * Response handler for StatisticsSender that only logs whether a statistics upload succeeded;
 * nothing is retried or stored.
 */
package com.quatatec.finance.core.support;

import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.Map;

class SendCallback implements ResponseCallback {

    final StatisticsSender sender;

    SendCallback(StatisticsSender sender) {
        this.sender = sender;
    }

    @Override
    public void onResponse(String url, int statusCode, Object response,
                           int taskId, Request request, Map<String, String> headers) {
        // Logs true only when the status is HTTP_OK, a response exists, it reports success and its
        // data is non-null; the response is assumed to be a Response.
        Logger.i(StatisticsSender.TAG, "onResponse:" + (statusCode == HTTP_OK && response != null && ((Response) response).isSuccess() && ((Response) response).data != null));
    }
}
