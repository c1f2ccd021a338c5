/*
 * Logs the AccountManager singleton's user name whenever a login reply arrives for InvestApiTest,
 * whatever the state or result.
 */
package com.quatatec.finance.core.api.test;

import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.Map;

class LoginStateCallback implements ResponseCallback {
	final InvestApiTest test;

	LoginStateCallback(InvestApiTest test) {
		this.test = test;
	}

	@Override
	public void onResponse(String tag, int state, Object result,
			int byteCount, Request request, Map<String, String> headers) {
		
		// The name reflects AccountManager at callback time, not the reply content.
		Logger.verbose("debug", "登录：" + AccountManager.getInstance().getUserName());
	}
}
