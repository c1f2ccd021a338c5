/*
 * A Runnable that, when run, requests the bank-card config through ApiRequest.request with
 * ConfigCache's bank-card path and reports to the stored listener.
 */
package com.quatatec.finance.core.api;

final class SecondRequestTask implements Runnable {

    final com.quatatec.finance.utils.http.ResponseCallback listener;

    SecondRequestTask(com.quatatec.finance.utils.http.ResponseCallback ril) {
        listener = ril;
    }

    @Override
    public void run() {
        ApiRequest.request(com.quatatec.finance.setting.ApiEndpoints.bankCardUrl, null, 15,
                com.quatatec.finance.core.span.ConfigCache.getBankCardPath(), listener);
    }
}
