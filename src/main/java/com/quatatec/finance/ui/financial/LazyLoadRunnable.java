/*
 * Runnable that re-enters InvestListFragment.lazyLoad, which posts it every 100 ms until
 * initialization ends.
 */
package com.quatatec.finance.ui.financial;

class LazyLoadRunnable implements Runnable {

    final InvestListFragment fragment;

    LazyLoadRunnable(InvestListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.lazyLoad();
    }
}
