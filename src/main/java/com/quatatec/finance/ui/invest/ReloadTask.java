package com.quatatec.finance.ui.invest;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

/**
 * Reloads the classify list from its first page after a RefreshReceiver broadcast.
 */
class ReloadTask extends ContextRunnable {

    final CommClassifyProductFragment.RefreshReceiver receiver;

    ReloadTask(CommClassifyProductFragment.RefreshReceiver receiver, Context context) {
        super(context);
        this.receiver = receiver;
    }

    @Override
    public void postRun() {
        // Page 1 is this list's first page, whereas ListRefreshTask asks for page 0.
        receiver.owner.requestPage(1);
    }
}
