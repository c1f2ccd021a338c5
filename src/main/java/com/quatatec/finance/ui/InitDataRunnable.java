/*
 * Calls the fragment's init with a URL captured at construction, whenever this Runnable is run.
 */
package com.quatatec.finance.ui;

class InitDataRunnable implements Runnable {

    final WebFragment fragment;
    final String initUrl;

    InitDataRunnable(WebFragment fragment, String initUrl) {
        this.fragment = fragment;
        this.initUrl = initUrl;
    }

    @Override
    public void run() {
        fragment.init(initUrl);
    }

}
