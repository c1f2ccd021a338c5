/*
 * Holds the two fragments of an addVerticalPages call made before the drag layout existed;
 * VerticalPageFragment queues it and, once the layout is inflated, run repeats that call.
 */
package com.quatatec.finance.ui.frame;

import android.support.v4.app.Fragment;

class PendingAddTask implements Runnable {
    final VerticalPageFragment owner;
    final Fragment firstFragment;
    final Fragment secondFragment;

    PendingAddTask(VerticalPageFragment owner, Fragment firstFragment, Fragment nextFragment) {
        this.owner = owner;
        this.firstFragment = firstFragment;
        this.secondFragment = nextFragment;
    }

    @Override
    public void run() {
        this.owner.addVerticalPages(firstFragment, secondFragment);
    }
}
