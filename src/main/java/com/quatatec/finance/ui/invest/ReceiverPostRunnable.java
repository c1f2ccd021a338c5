package com.quatatec.finance.ui.invest;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

/**
 * Opens the native product detail asked for by the web page's broadcast, unless the screen is
 * gone.
 */
class ReceiverPostRunnable extends ContextRunnable {
    final ProjectWebFragment.OriginalInfoReceiver receiver;

    /**
     * The context goes to ContextRunnable; the receiver supplies the owner whose product detail is
     * opened.
     */
    ReceiverPostRunnable(ProjectWebFragment.OriginalInfoReceiver receiver, Context context) {
        super(context);
        this.receiver = receiver;
    }

    @Override
    public void postRun() {
        receiver.owner.openProductDetail();
    }
}
