/*
 * Logs the first transaction's userName from an InvestProjectTranHistory reply for InvestApiTest.
 * It ignores a null result and any code other than M00000.
 */
package com.quatatec.finance.core.api.test;

import com.quatatec.finance.core.api.model.InvestProjectTranHistory;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.Map;

class TranHistoryCallback implements ResponseCallback {
	final InvestApiTest test;
	
	TranHistoryCallback(InvestApiTest test) {
		this.test = test;
	}
	
	@Override
	public void onResponse(String tag, int state, Object result,
			int byteCount, Request request, Map<String, String> headers) {
		
		if (result == null) {
			return;
		}
		
		Response<InvestProjectTranHistory> response = (Response<InvestProjectTranHistory>) result;
		if (response.code.equals("M00000")) {
			// get(0) needs at least one entry; an empty list under a matching code throws
			// IndexOutOfBoundsException.
			Logger.verbose("debug", " " + response.data.list.get(0).userName);
		}
	}
}
