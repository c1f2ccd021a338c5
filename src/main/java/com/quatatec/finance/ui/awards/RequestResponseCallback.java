/*
 * Receives the share-order submission result and posts a ShareResultTask carrying the status and
 * result onto the activity's handler. The URL, type, request and headers are ignored.
 */
package com.quatatec.finance.ui.awards;

import java.util.Map;

import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

class RequestResponseCallback implements ResponseCallback {

    final RequestTask task;

    RequestResponseCallback(RequestTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(String url, int status, Object result, int type, Request request, Map<String, String> headers) {
        task.activity.handler.post(new ShareResultTask(this, task.activity.context, status, result));
    }
}
