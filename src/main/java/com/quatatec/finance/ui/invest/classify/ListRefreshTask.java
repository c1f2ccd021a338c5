package com.quatatec.finance.ui.invest.classify;

import android.content.Context;

import com.quatatec.finance.ui.invest.classify.ClassifyProductListFragment.RefreshReceiver;
import com.quatatec.finance.utils.ContextRunnable;

/**
 * Reloads ClassifyProductListFragment's list from the first page after one of its refresh
 * broadcasts.
 */
class ListRefreshTask extends ContextRunnable {

    final RefreshReceiver receiver;

    ListRefreshTask(RefreshReceiver refreshReceiver, Context context) {
        super(context);
        receiver = refreshReceiver;
    }

    @Override
    public void postRun() {
        // A fragment being removed gets no late reload.
        if (receiver.fragment.isRemoving()) {
            return;
        }
        // Page 0 is this list's first page, whereas the other refresh tasks ask for page 1.
        receiver.fragment.requestPage(0);
    }
}
