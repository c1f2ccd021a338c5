package com.quatatec.finance.ui.invest;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

/**
 * Reloads the invest page's products after a purchase broadcast.
 */
class ProductRefreshTask extends ContextRunnable {

    final InvestPageFragment.BuyProjectReceiver receiver;

    ProductRefreshTask(InvestPageFragment.BuyProjectReceiver receiver, Context context) {
        super(context);
        this.receiver = receiver;
    }

    @Override
    public void postRun() {
        // Reloads through the receiver's owning fragment; the task holds only the receiver, not
        // the fragment.
        receiver.owner.loadProductList();
    }
}
