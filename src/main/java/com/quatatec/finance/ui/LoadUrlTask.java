/*
 * Runs on the handler side of LoadUrlThread: postRun calls the fragment's loadUrl with the URL and
 * headers held by that thread object.
 */
package com.quatatec.finance.ui;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

class LoadUrlTask extends ContextRunnable {

    final LoadUrlThread loadThread;

    LoadUrlTask(LoadUrlThread loadThread, Context context) {
        super(context);
        this.loadThread = loadThread;
    }

    @Override
    public void postRun() {
        loadThread.fragment.loadUrl(loadThread.url, loadThread.headers);
    }

}
