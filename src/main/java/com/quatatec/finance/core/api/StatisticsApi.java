/*
 * Posts a StatisticsDataRequest model to ServerUrls.clickJsonUrl on a request built by
 * createWithSession, and parses the reply as StatisticsDataResponse for the callback.
 * UserApi2.getStatisticsData sends the same model to AccountUrls.clickReportUrl instead.
 */
package com.quatatec.finance.core.api;

import com.quatatec.finance.core.api.model.StatisticsDataRequest;
import com.quatatec.finance.core.api.model.StatisticsDataResponse;

public class StatisticsApi {

    public static void getStatisticsData(StatisticsDataRequest requestModel, com.quatatec.finance.utils.http.ResponseCallback responseCallback) {
        com.quatatec.finance.utils.http.Request request = com.quatatec.finance.utils.helper.RequestCreator.createWithSession(responseCallback);
        request.setUrl(com.quatatec.finance.setting.ServerUrls.clickJsonUrl);
        request.setParser(new com.quatatec.finance.utils.http.GsonResponseParser(StatisticsDataResponse.getParseType()));
        com.quatatec.finance.utils.http.RequestDispatcher.getInstance().post(request, requestModel);
    }

}
