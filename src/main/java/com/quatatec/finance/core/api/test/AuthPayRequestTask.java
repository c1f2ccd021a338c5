/*
 * Builds a PayAuthRequest with fixed test card, identity and user fields and submits it through
 * TransactionApi.submitPayAuth with the supplied callback. PayApiTest passes it to doLogin, so
 * LoginCallback runs it only after a login with state 200.
 */
package com.quatatec.finance.core.api.test;

import com.quatatec.finance.core.api.TransactionApi;
import com.quatatec.finance.core.api.model.PayAuthRequest;
import com.quatatec.finance.utils.http.ResponseCallback;

class AuthPayRequestTask implements Runnable {
    final PayApiTest test;
    final ResponseCallback callback;
    AuthPayRequestTask(PayApiTest test, ResponseCallback callback) {
        this.test = test;
        this.callback = callback;
    }

    @Override
    public void run() {
        PayAuthRequest request = new PayAuthRequest();
        request.bankType = "zs";
        // 手机号
        request.cardMobile = "13000000000";
        // 卡号
        request.cardNo = "6222000000000000";

        request.idNo = "000000000000000000";

        // 真实姓名
        request.realName = "张三";
        request.userName = "testuser";

        // The reply goes to the callback passed in, AuthPayCallback in testAuthPay.
        TransactionApi.submitPayAuth(request, callback);
    }
}
