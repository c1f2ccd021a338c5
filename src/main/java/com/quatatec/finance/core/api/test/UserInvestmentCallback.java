/*
 * Logs the first holding's productName from a UserInvestment reply for InvestApiTest. It ignores a
 * null result and any code other than M00000.
 */
package com.quatatec.finance.core.api.test;

import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInvestment;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.Map;

class UserInvestmentCallback implements ResponseCallback {
	final InvestApiTest test;

	UserInvestmentCallback(InvestApiTest test) {
		this.test = test;
	}

	@Override
	public void onResponse(String tag, int state, Object result,
			int byteCount, Request request, Map<String, String> headers) {

		if (result == null) {
			return;
		}

		Response<UserInvestment> response = (Response<UserInvestment>) result;
		if (response.code.equals("M00000")) {
			// Only entry 0 is read, so later holdings are never logged, and an empty list under a
			// matching code throws IndexOutOfBoundsException.
			Logger.verbose("debug", " " + response.data.list.get(0).productName);
		}
	}
}
