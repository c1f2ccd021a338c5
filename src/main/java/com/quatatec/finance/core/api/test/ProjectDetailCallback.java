/*
 * Logs the id from an InvestProjectDetail reply for InvestApiTest. A null result is ignored, and
 * the id is logged only when the Response code equals M00000.
 */
package com.quatatec.finance.core.api.test;

import com.quatatec.finance.core.api.model.InvestProjectDetail;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.Map;

class ProjectDetailCallback implements ResponseCallback {
	final InvestApiTest test;
	
	ProjectDetailCallback(InvestApiTest test) {
		this.test = test;
	}
	
	@Override
    public void onResponse(String tag, int state, Object result,
            int byteCount, Request request, Map<String, String> headers) {

        if (result == null) {
            return;
        }

        Response<InvestProjectDetail> response = (Response<InvestProjectDetail>) result;
        if (response.code.equals("M00000")) {
        	// A matching code with null data throws NullPointerException when id is read.
        	Logger.verbose("debug", " " + response.data.id);
        }
    }
}
