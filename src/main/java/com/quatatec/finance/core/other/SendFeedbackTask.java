package com.quatatec.finance.core.other;

import com.quatatec.finance.core.api.model.FeedbackInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves one feedback to disk first, then sends it with the retry flag.
 */
class SendFeedbackTask implements Runnable {
    final FeedbackController controller;
    final FeedbackInfo feedbackInfo;

    SendFeedbackTask(FeedbackController controller, FeedbackInfo feedbackInfo) {
        this.controller = controller;
        this.feedbackInfo = feedbackInfo;
    }

    @Override
    public void run() {
        controller.saveFeedback(feedbackInfo);
        List<FeedbackInfo> list = new ArrayList<FeedbackInfo>();
        list.add(feedbackInfo);
        controller.sendFeedbacks(list, true);
    }
}
