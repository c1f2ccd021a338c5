/*
 * Runnable that FinancialTabFragment.selectLater posts to call selectType again with the same type
 * after 50 ms.
 */
package com.quatatec.finance.ui.financial;

class DelayedSelectRunnable implements Runnable {

    final FinancialTabFragment fragment;
    final String type;

    DelayedSelectRunnable(FinancialTabFragment fragment, String type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void run() {
        fragment.selectType(type);
    }
}
