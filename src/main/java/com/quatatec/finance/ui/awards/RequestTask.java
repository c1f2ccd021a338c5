/*
 * Starts the share-order submission, passing a RequestResponseCallback that carries the response
 * back to the screen.
 */
package com.quatatec.finance.ui.awards;

class RequestTask implements Runnable {

    final ShareOrderActivity activity;

    RequestTask(ShareOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.submitShareOrder(new RequestResponseCallback(this));
    }
}
