/*
 * Fund queries sent to FundUrls.invokePath, each built the same way. A plain request takes its
 * vcode query value and its code entry from one FundUrls action constant and gets a Gson parser
 * for the reply type. Parameters go in through setHeaders, and the request is posted through
 * RequestDispatcher. Unlike the other API classes here, each method returns the Request after
 * posting it, so the caller keeps a reference to the request it started.
 */
package com.quatatec.finance.core.api;

import com.quatatec.finance.core.api.model.FundHistroyNetWorthResponse;
import com.quatatec.finance.core.api.model.FundProduceMainResponse;
import com.quatatec.finance.core.api.model.FundRecordBeanModel;
import com.quatatec.finance.core.api.model.MyFundDetailMainResponse;
import com.quatatec.finance.setting.FundUrls;
import com.quatatec.finance.utils.http.GsonResponseParser;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.RequestDispatcher;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.utils.helper.RequestCreator;

import java.util.HashMap;
import java.util.Map;

/**
 * 基金查询接口。
 */
public class FundQueryApi {

    /**
     * pageNum and pageSize become decimal text by concatenation, e.g. 2 and 20 are sent as "2" and
     * "20". The fund code goes under the lowercase key fundcode.
     */
    public static Request getNetWorthHistory(int pageNum, int pageSize, String fundCode,
                                    ResponseCallback callback) {
        Request req = RequestCreator.create(callback);
        req.setUrl(FundUrls.invokePath + "?vcode=" + FundUrls.fundNetvalueAction);
        req.setParser(new GsonResponseParser(FundHistroyNetWorthResponse.getParseType()));

        Map<String, String> requestHeaders = new HashMap<String, String>();
        requestHeaders.put("code", FundUrls.fundNetvalueAction);
        requestHeaders.put("pageNum", "" + pageNum);
        requestHeaders.put("pageSize", "" + pageSize);
        requestHeaders.put("fundcode", fundCode);
        req.setHeaders(requestHeaders);
        RequestDispatcher.getInstance().post(req);

        return req;
    }

    /**
     * 交易记录。
     */
    public static Request getFundRecords(String fundCode, int pageNum, int pageSize,
                                         ResponseCallback callback) {
        Request req = RequestCreator.create(callback);
        req.setUrl(FundUrls.invokePath + "?vcode=" + FundUrls.transQueryAction);
        req.setParser(new GsonResponseParser(FundRecordBeanModel.getParseType()));

        Map<String, String> requestHeaders = new HashMap<String, String>();
        requestHeaders.put("code", FundUrls.transQueryAction);
        requestHeaders.put("fundcode", fundCode);
        requestHeaders.put("pageNum", "" + pageNum);
        requestHeaders.put("pageSize", (pageSize + ""));
        // The type entry is fixed at 1, so every call here asks for records of that single type;
        // only the fund code and paging vary.
        requestHeaders.put("type", "1");
        req.setHeaders(requestHeaders);
        RequestDispatcher.getInstance().post(req);
        return req;
    }

    /**
     * 基金信息。
     */
    public static Request getProductMain(String fundCode, ResponseCallback callback) {
        // Sends only the fund code and the code entry; the reply is parsed as
        // FundProduceMainResponse.
        Request req = RequestCreator.create(callback);
        req.setUrl(FundUrls.invokePath + "?vcode=" + FundUrls.fundInfoAction);
        req.setParser(new GsonResponseParser(FundProduceMainResponse.getParseType()));

        Map<String, String> requestHeaders = new HashMap<String, String>();
        requestHeaders.put("fundcode", fundCode);
        requestHeaders.put("code", FundUrls.fundInfoAction);
        req.setHeaders(requestHeaders);
        RequestDispatcher.getInstance().post(req);

        return req;
    }

    /**
     * 我的资产中基金账户列表进入的基金详情 我的持有接口。
     *
     * @param fundCode 基金Code
     */
    public static Request getMyFundDetail(String fundCode, ResponseCallback callback) {
        // Same shape as getProductMain, but uses the myAssetAction constant and a
        // MyFundDetailMainResponse parser.
        Request req = RequestCreator.create(callback);
        req.setUrl(FundUrls.invokePath + "?vcode=" + FundUrls.myAssetAction);
        req.setParser(new GsonResponseParser(MyFundDetailMainResponse.getParseType()));

        Map<String, String> requestHeaders = new HashMap<String, String>();
        requestHeaders.put("fundcode", fundCode);
        requestHeaders.put("code", FundUrls.myAssetAction);
        req.setHeaders(requestHeaders);
        RequestDispatcher.getInstance().post(req);

        return req;
    }
}
