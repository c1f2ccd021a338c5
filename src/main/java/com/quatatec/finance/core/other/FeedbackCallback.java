package com.quatatec.finance.core.other;

import com.quatatec.finance.core.api.model.FeedbackInfo;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.Map;

/**
 * A sent feedback (carried as the request extra) is removed on success; a failed one sent with
 * the retry flag is scheduled once more, otherwise it waits on disk for the network loader.
 */
class FeedbackCallback implements ResponseCallback {
    final FeedbackController controller;

    FeedbackCallback(FeedbackController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(String url, int state, Object result, int flag, Request request,
                           Map<String, String> headers) {
        if (request == null || !(request.getExtra() instanceof FeedbackInfo)) {
            return;
        }
        FeedbackInfo feedbackInfo = (FeedbackInfo) request.getExtra();
        if (state == HTTP_OK && result instanceof Response && ((Response) result).isSuccess()) {
            controller.removeFeedback(feedbackInfo);
        } else if (flag == 1) {
            controller.scheduleResend(feedbackInfo);
        } else {
            controller.startLoader();
        }
    }
}
