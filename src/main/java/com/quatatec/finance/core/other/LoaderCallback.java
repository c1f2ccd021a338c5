package com.quatatec.finance.core.other;

/**
 * Resends the saved feedbacks once the loader reports the network is back.
 */
class LoaderCallback implements FeedbackLoader.LoaderListener {
    final FeedbackController controller;

    LoaderCallback(FeedbackController controller) {
        this.controller = controller;
    }

    @Override
    public void onNetworkAvailable() {
        controller.resendFeedbacks();
    }
}
