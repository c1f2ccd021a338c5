/*
 * Animates the trailing dots of the requesting label once per second and reposts itself on the
 * same view, so the loop runs for as long as that view keeps running posted work.
 */
package com.quatatec.finance.ui.user.account2;

class LoadingDotsRunnable implements Runnable {
    final VipBookViewCallback viewCallback;

    LoadingDotsRunnable(VipBookViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    @Override
    public void run() {
        // dotCount cycles through 0..5 and one more dot than the count is appended, giving one to
        // six dots; from 0 the first run shows two, and after 5 it wraps to 0 and shows one.
        int dotCount = ++viewCallback.activity.dotCount;
        viewCallback.activity.dotCount = dotCount % 6;
        StringBuilder builder = new StringBuilder();
        builder.append('.');
        for (int index = 0; index < viewCallback.activity.dotCount; ++index) {
            builder.append('.');
        }
        viewCallback.activity.requestingText.setText(viewCallback.activity.loadingBaseText + builder.toString());
        viewCallback.activity.requestingText.postDelayed(this, 1000);
    }
}
