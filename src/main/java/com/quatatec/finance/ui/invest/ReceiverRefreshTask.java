package com.quatatec.finance.ui.invest;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

/**
 * Reloads the transfer list from its first page after a ProductTransferReceiver broadcast.
 */
class ReceiverRefreshTask extends ContextRunnable {

    final ProductTransferFragment.ProductTransferReceiver receiver;

    ReceiverRefreshTask(ProductTransferFragment.ProductTransferReceiver receiver, Context context) {
        super(context);
        this.receiver = receiver;
    }

    @Override
    public void postRun() {
        // Page 1 is this list's first page, whereas ListRefreshTask asks for page 0.
        receiver.owner.requestPage(1);
    }
}
