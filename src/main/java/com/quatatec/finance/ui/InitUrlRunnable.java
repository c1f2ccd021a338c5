package com.quatatec.finance.ui;

/**
 * Loads a url asked for before the fragment's WebView existed, once it does.
 */
class InitUrlRunnable implements Runnable {
    /**
     * Holds the fragment and url until run, so init gets the url only when the WebView is ready.
     */
    final WebFragment fragment;
    final String url;

    InitUrlRunnable(WebFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void run() {
        fragment.init(url);
    }
}
