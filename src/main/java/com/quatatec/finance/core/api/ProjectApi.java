package com.quatatec.finance.core.api;

import com.quatatec.finance.core.api.model.RepaymentRecordList;
import com.quatatec.finance.setting.ApiEndpoints;
import com.quatatec.finance.utils.helper.RequestCreator;
import com.quatatec.finance.utils.http.GsonResponseParser;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.RequestDispatcher;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Project requests that have no twin in InvestApi.
 */
public class ProjectApi {

  /**
   * 回款记录（分页），每行为还款日期、金额和备注
   */
  public static void requestRepaymentRecords(int pageNum, int pageSize, ResponseCallback responseCallback) {
    Request request = RequestCreator.createWithSession(responseCallback);
    Map<String, String> header = new HashMap<String, String>();
    // Paging is passed through setHeaders as in ApiClient2's paged requests, with no range check
    // on the numbers.
    header.put("pageNum", String.valueOf(pageNum));
    header.put("pageSize", String.valueOf(pageSize));
    request.setHeaders(header);
    request.setUrl(ApiEndpoints.REPAYMENT_RECORDS_URL);
    request.setParser(new GsonResponseParser(RepaymentRecordList.getParseType()));
    RequestDispatcher.getInstance().post(request);
  }
}
