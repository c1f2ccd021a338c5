/*
 * Runs one countdown refresh pass by calling refreshCountDown on every holder the adapter has
 * created, including holders of rows that are not in the countdown state.
 */
package com.quatatec.finance.ui.duobao.adapter;

import java.util.Iterator;

class HolderTickRunnable implements Runnable {
    final TreasureRecordAdapter adapter;

    HolderTickRunnable(TreasureRecordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        Iterator<TreasureRecordAdapter.RecordHolder> iter = this.adapter.holders.iterator();
        while (iter.hasNext()) {
            iter.next().refreshCountDown();
        }
    }
}
