/*
 * Reloads the first page of the classify fragment when the refresh receiver posts it, unless the
 * fragment is being removed. It reaches the fragment through the receiver's fragment field.
 */
package com.quatatec.finance.ui.invest.classify;

import android.content.Context;

import com.quatatec.finance.ui.invest.classify.ClassifyProductFragment.ProductRefreshReceiver;
import com.quatatec.finance.utils.ContextRunnable;

class RefreshTask extends ContextRunnable {

    final ProductRefreshReceiver receiver;

    RefreshTask(ProductRefreshReceiver refreshReceiver, Context context) {
        super(context);
        receiver = refreshReceiver;
    }

    @Override
    public void postRun() {
        if (receiver.fragment.isRemoving()){
            return;
        }
        receiver.fragment.loadData(0);
    }

}
