/*
 * Receives the message detail network reply and posts a MessageDetailPostRunTask on the activity's
 * handler, so the result is applied on that handler's thread. Only the data object is passed on;
 * the URL, error id, status, request and headers are ignored.
 */
package com.quatatec.finance.ui.user.message;

import java.util.Map;

import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

/*package*/class MessageDetailResponseListener implements ResponseCallback {

    final MessageDetailActivity detailActivity;

    MessageDetailResponseListener(MessageDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onResponse(String URL, int errorId, Object data, int status, Request request, Map<String, String> resHeader) {
        detailActivity.handler.post(new MessageDetailPostRunTask(this, detailActivity, data));
    }
}
