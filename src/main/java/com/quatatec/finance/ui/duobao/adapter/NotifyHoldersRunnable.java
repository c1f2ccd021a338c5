/*
 * Redraws the countdown text on every row holder the adapter has created, including holders whose
 * rows are off screen. PostRunTask runs it after each countdown tick is posted to the adapter's
 * handler.
 */
package com.quatatec.finance.ui.duobao.adapter;

import java.util.Iterator;

class NotifyHoldersRunnable implements Runnable {

    final PassedDuobaoAdapter adapter;

    NotifyHoldersRunnable(PassedDuobaoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        for (Iterator<PassedDuobaoAdapter.PassedItemHolder> iterator = adapter.holders.iterator(); iterator.hasNext(); ) {
            PassedDuobaoAdapter.PassedItemHolder holder = iterator.next();
            holder.refreshCountdown();
        }
    }
}
