package com.quatatec.finance.ui.home;

import android.content.Context;

import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.utils.ContextRunnable;

/**
 * Reloads the product list from the first page after a login, logout, purchase or refresh
 * broadcast, unless the screen is gone.
 */
class StatusRefreshRunnable extends ContextRunnable {
    final ProductFragment.StatusReceiver receiver;

    StatusRefreshRunnable(ProductFragment.StatusReceiver receiver, Context context) {
        super(context);
        this.receiver = receiver;
    }

    @Override
    public void postRun() {
        // REFRESH_TYPE_PULL makes the list reload from its first page rather than append the next
        // one.
        receiver.owner.onRefreshData(IBaseViewCallback.REFRESH_TYPE_PULL);
    }
}
