/*
 * A thread whose run only posts a LoadUrlTask to the fragment's handler, so the actual loadUrl
 * happens on that handler's thread.
 */
package com.quatatec.finance.ui;

import java.util.Map;

class LoadUrlThread extends Thread {

    final WebFragment fragment;
    final String url;
    final Map headers;

    LoadUrlThread(WebFragment fragment, String url, Map headers) {
        this.fragment = fragment;
        this.url = url;
        this.headers = headers;
    }

    @Override
    public void run() {
        fragment.mHandler.post(new LoadUrlTask(this, fragment.mActivity));
    }
}
