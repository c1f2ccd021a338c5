package com.quatatec.finance.ui.invest;

/**
 * Deferred initWithProduct call, replayed once the record list exists.
 */
class InitProductTask implements Runnable {
    final ProjectTransactionRecordFragment fragment;
    final String productId;
    final String productType;

    InitProductTask(ProjectTransactionRecordFragment fragment, String productId, String productType) {
        this.fragment = fragment;
        this.productId = productId;
        this.productType = productType;
    }

    @Override
    public void run() {
        // Runs with the id and type captured at creation, even if the fragment has been given
        // others since.
        fragment.initWithProduct(productId, productType);
    }
}
