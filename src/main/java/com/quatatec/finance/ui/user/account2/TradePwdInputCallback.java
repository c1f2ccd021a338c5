/*
 * Receives a service URL from ServiceCallHolder and stores it in TradePwdActivity.serviceUrl; each
 * call replaces the previous value.
 */
package com.quatatec.finance.ui.user.account2;

import com.quatatec.finance.core.span.ServiceCallHolder;

/**
 *
 * 保存回调返回的链接
 */
class TradePwdInputCallback implements ServiceCallHolder.ServiceCallCallback {

    final TradePwdActivity page;

    TradePwdInputCallback(TradePwdActivity page) {
        this.page = page;
    }
    @Override
    public void onServiceCall(String url) {
        page.serviceUrl = url;
    }
}
