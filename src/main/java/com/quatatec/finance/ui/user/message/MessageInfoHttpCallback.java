package com.quatatec.finance.ui.user.message;

import java.util.Map;

import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

/**
 * Posts the message detail reply to the page's handler, so the views are touched on its thread.
 */
class MessageInfoHttpCallback implements ResponseCallback {
    final MessageInfoActivity page;

    MessageInfoHttpCallback(MessageInfoActivity page) {
        this.page = page;
    }

    @Override
    public void onResponse(String url, int errorId, Object data, int status, Request request, Map<String, String> headers) {
        // The reply may arrive off the main thread, so all view work is posted to the page's
        // handler. errorId and status are not passed on; the task judges the reply by data alone.
        page.handler.post(new MessageInfoResultTask(page, data));
    }
}
