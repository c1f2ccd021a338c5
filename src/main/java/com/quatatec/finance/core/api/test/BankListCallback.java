/*
 * Logs the bank-list reply for PayApiTest. The state and result are logged first, and a null
 * result ends handling. A failed isSuccess logs a warning, while a success logs totalNum from the
 * AuthPayBanks data.
 */
package com.quatatec.finance.core.api.test;

import com.quatatec.finance.core.api.model.AuthPayBanks;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.Map;

class BankListCallback implements ResponseCallback {
	final PayApiTest test;
    BankListCallback(PayApiTest test) {
		this.test = test;
	}

	@Override
    public void onResponse(String tag, int state, Object result,
            int byteCount, Request request, Map<String, String> headers) {

        Logger.verbose(PayApiTest.TAG, "testPayBanklist onResponse state:" + state + " - result:"
                + result);

        if (result == null)
            return;

        Response<AuthPayBanks> response = (Response<AuthPayBanks>) result;

        if (!response.isSuccess()) {
            Logger.warn(PayApiTest.TAG, "testPayBanklist onResponse 请求失败");
            return;
        }

        // Only the reported total is read and the entries are not examined; a success with null
        // data throws NullPointerException here.
        AuthPayBanks data = response.data;
        Logger.info(PayApiTest.TAG, "testPayBanklist onResponse 列表数：" + data.totalNum);
    }
}
