/*
 * Logs the earnings-record page returned to FundRecordTest. The state and result are logged, and a
 * null result stops handling. Otherwise each record in the data list is logged with its date and
 * money.
 */
package com.quatatec.finance.core.api.test;

import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserCurrentFundRecordInfo;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.Map;

class FundRecordCallback implements ResponseCallback {
    final FundRecordTest test;

    FundRecordCallback(FundRecordTest test) {
        this.test = test;
    }

    @Override
    public void onResponse(String tag, int state, Object result,
            int bytes, Request request, Map<String, String> headers) {

        Logger.debug(FundRecordTest.TAG, "onReponse state:" + state + " result:" + result);

        if (result == null) {
            return;
        }

        // Success is not checked before data is read, so a reply whose data or list is null throws
        // NullPointerException in the loop.
        Response<UserCurrentFundRecordInfo> response = (Response<UserCurrentFundRecordInfo>) result;
        for (UserCurrentFundRecordInfo.UserCurrentFundRecord item : response.data.list) {
            Logger.verbose(FundRecordTest.TAG, "record: " + item.date + " " + item.money);
        }
    }
}
