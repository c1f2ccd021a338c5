/*
 * Carries one countdown tick into the UI. postRun reaches the owning adapter through the
 * forwarding listener and runs its tick runnable, which refreshes every holder.
 */
package com.quatatec.finance.ui.duobao.adapter;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

class RecordRefreshTask extends ContextRunnable {

    final AdapterTickListener forwarder;

    RecordRefreshTask(AdapterTickListener forwarder, Context context) {
        super(context);
        this.forwarder = forwarder;
    }

    @Override
    public void postRun() {
        forwarder.adapter.tickRunnable.run();
    }

}
