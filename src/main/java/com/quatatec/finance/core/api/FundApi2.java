/*
 * Queries and changes fund data through one invoke endpoint. Each method puts its fields plus
 * CODE, an action code from FundUrls, into a string map. It points a session request at invokePath
 * with that same action code as the vcode query parameter, attaches the map with setHeaders and
 * posts it through the RequestDispatcher singleton. Each method pairs one action code with one
 * Gson model for the answer. Map keys are the constants at the end of the class, and results
 * arrive only through the ResponseCallback.
 */
package com.quatatec.finance.core.api;

import com.crypto.lib.core.util.PasswordEncryptor;
import com.quatatec.finance.core.api.model.FundCancelBeanModel;
import com.quatatec.finance.core.api.model.FundEarningDetailModel;
import com.quatatec.finance.core.api.model.FundQuenryMoreModel;
import com.quatatec.finance.core.api.model.FundRankTypeItemBeanModel;
import com.quatatec.finance.core.api.model.FundRecordBeanModel;
import com.quatatec.finance.core.api.model.MyFundBeanModel;
import com.quatatec.finance.setting.FundUrls;
import com.quatatec.finance.utils.helper.RequestCreator;
import com.quatatec.finance.utils.http.GsonResponseParser;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.RequestDispatcher;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>获取基金相关信息的类</p>
 */
public class FundApi2 {

    private static final String TAG = FundApi2.class.getSimpleName();

    /**
     * 我的基金
     */
    public static void queryMyFunds(int currentPageNum, String pageSize, ResponseCallback callback) {

        Map<String, String> requestMap = new HashMap<String, String>();
        // Page numbers arrive as int and are stringified, while page sizes arrive as the String
        // the caller gives. Page 3 with size "10" sends pageNum "3" and pageSize "10".
        requestMap.put(PAGE_SIZE, pageSize);
        requestMap.put(CODE, FundUrls.myAssetAltAction);
        requestMap.put(PAGE_NUM, String.valueOf(currentPageNum));
        // String.format gets no arguments here, so the concatenated text is the URL: invokePath,
        // then ?vcode=, then myAssetAltAction.
        String requestURL = String.format(FundUrls.invokePath + "?vcode=" + FundUrls.myAssetAltAction);
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(requestURL);
        request.setHeaders(requestMap);
        request.setParser(new GsonResponseParser(MyFundBeanModel.getParseType()));
        RequestDispatcher.getInstance().post(request);

    }

    /**
     * 基金收益明细
     */
    public static void queryFundEarningDetails(int currentPageNum, String pageSize, String fundCode, ResponseCallback callback) {

        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put(PAGE_NUM, String.valueOf(currentPageNum));
        requestMap.put(PAGE_SIZE, pageSize);
        requestMap.put(CODE, FundUrls.incomeListAction);
        // fundCode goes under the lowercase key fundcode, as FUND_CODE is spelled.
        requestMap.put(FUND_CODE, fundCode);
        Request request = RequestCreator.createWithSession(callback);
        String requestURL = String.format(FundUrls.invokePath + "?vcode=" + FundUrls.incomeListAction);
        request.setUrl(requestURL);
        request.setHeaders(requestMap);
        request.setParser(new GsonResponseParser(FundEarningDetailModel.getParseType()));
        RequestDispatcher.getInstance().post(request);

    }

    /**
     * 基金排名
     */
    public static void queryFundRankings(int currentPageNum, String pageSize, String fundType, String dateType, ResponseCallback callback) {

        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put(PAGE_NUM, String.valueOf(currentPageNum));
        requestMap.put(PAGE_SIZE, pageSize);
        requestMap.put(CODE, FundUrls.fundListAction);
        // fundType and dateType are sent unchanged under keys of the same names; no value is
        // checked here.
        requestMap.put(FUND_TYPE, fundType);
        requestMap.put(DATE_TYPE, dateType);
        Request request = RequestCreator.createWithSession(callback);
        String requestURL = String.format(FundUrls.invokePath + "?vcode=" + FundUrls.fundListAction);
        request.setUrl(requestURL);
        request.setHeaders(requestMap);
        request.setParser(new GsonResponseParser(FundRankTypeItemBeanModel.getParseType()));
        RequestDispatcher.getInstance().post(request);

    }

    /**
     * 基金记录请求
     *
     */
    public static void queryFundRecords(ResponseCallback callback, int currentPageNum, int pageSize, String type) {

        // Unlike most queries here, this one takes the callback first and an int pageSize, which
        // is stringified like the page number; type is sent under the key type.
        String requestURL = String.format(FundUrls.invokePath + "?vcode=" + FundUrls.transQueryAltAction);
        Map<String, String> requestMap = new HashMap<String, String>();

        requestMap.put(PAGE_SIZE, String.valueOf(pageSize));
        requestMap.put(CODE, FundUrls.transQueryAltAction);
        requestMap.put(PAGE_NUM, String.valueOf(currentPageNum));
        requestMap.put(TYPE, type);
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(requestURL);
        request.setHeaders(requestMap);
        request.setParser(new GsonResponseParser(FundRecordBeanModel.getParseType()));
        RequestDispatcher.getInstance().post(request);

    }

    /**
     * 获取更多基金数据
     *
     */
    public static void queryMoreFunds(ResponseCallback callback, String yes) {
        Map<String, String> requestMap = new HashMap<String, String>();
        // The yes argument is sent as the value of qryallfund, and no paging fields are sent.
        requestMap.put(QRY_ALL_FUND, yes);
        requestMap.put(CODE, FundUrls.sdQueryAllFundAction);
        String requestURL = String.format(FundUrls.invokePath + "?vcode=" + FundUrls.sdQueryAllFundAction);
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(requestURL);
        request.setHeaders(requestMap);
        request.setParser(new GsonResponseParser(FundQuenryMoreModel.getParseType()));
        RequestDispatcher.getInstance().post(request);
    }

    /**
     * 撤销基金订单
     *
     */
    public static void cancelFundOrder(String AppSheetNo, String transactionalPass, ResponseCallback callback) {

        String tpasswd = "";
        try {
            tpasswd = PasswordEncryptor.encrypt(transactionalPass);
        } catch (Exception e) {
            // Ignored
        }
        Map<String, String> requestMap = new HashMap<String, String>();
        // The order is named by AppSheetNo under appsheetserialno; the revoke action code is sent
        // both as CODE and in the URL.
        requestMap.put(APP_SHEET_SERIAL_NO, AppSheetNo);
        requestMap.put(TPASSWD, tpasswd);
        requestMap.put(CODE, FundUrls.revokeAction);
        String requestURL = String.format(FundUrls.invokePath + "?vcode=" + FundUrls.revokeAction);
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(requestURL);
        request.setHeaders(requestMap);
        request.setParser(new GsonResponseParser(FundCancelBeanModel.getParseType()));
        RequestDispatcher.getInstance().post(request);
    }

    //**********用来作为Key的静态String**********//
    public static final String PAGE_NUM = "pageNum";
    /**
     * Keys for the request maps above are sent exactly as written, so changing a value changes
     * what the server receives.
     */
    public static final String PAGE_SIZE = "pageSize";
    public static final String CODE = "code";
    public static final String FUND_TYPE = "fundType";
    public static final String DATE_TYPE = "dateType";
    public static final String AUTO_TOKEN = "autoToken";
    public static final String FUND_CODE = "fundcode";
    public static final String TPASSWD = "tpasswd";
    public static final String QRY_ALL_FUND = "qryallfund";
    public static final String APPLICATION_AMOUNT = "applicationamount";
    public static final String APP_SHEET_SERIAL_NO = "appsheetserialno";
    public static final String TYPE = "type";

}
