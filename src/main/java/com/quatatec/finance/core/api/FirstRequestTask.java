/*
 * A Runnable that, when run, requests the province and city config through ApiRequest.request with
 * ConfigCache's province-city path and reports to the listener it captured.
 */
package com.quatatec.finance.core.api;

final class FirstRequestTask implements Runnable {
    final com.quatatec.finance.utils.http.ResponseCallback listener;

    FirstRequestTask(com.quatatec.finance.utils.http.ResponseCallback ril) {
        listener = ril;
    }

    @Override
    public void run() {
        ApiRequest.request(com.quatatec.finance.setting.ApiEndpoints.provinceCityUrl, null, 12,
                com.quatatec.finance.core.span.ConfigCache.getProvinceCityPath(), listener);
    }
}
