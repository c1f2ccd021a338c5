/*
 * Runnable that calls CurrentFragment.requestProduct again; requestProduct posts it with a 100 ms
 * delay until the content view exists.
 */
package com.quatatec.finance.ui.financial;

class RefreshTask implements Runnable {

    final CurrentFragment fragment;

    RefreshTask(CurrentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.requestProduct();
    }
}
