/*
 * Static entry points for factoring cash-out and investment requests: product detail, cash-out
 * records and cancellation, the user's investments, investment confirmation and submission,
 * verification codes, and cash-out confirmation and info. Each method builds a Request through
 * RequestCreator, sets an endpoint from FactoringUrls, installs a GsonResponseParser for the
 * expected model, and posts through the shared RequestDispatcher. Most methods pass parameters
 * through setHeaders. submitProjectInvest instead passes its map to the two-argument post, and
 * queryFormattedUrl writes its values into the URL. The requests are session-bound except for
 * product detail, cash-out cancellation, and the verification-code request when isSession is
 * false.
 */
package com.quatatec.finance.core.api;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.CancelReservationResponse;
import com.quatatec.finance.core.api.model.ConfirmOrderCashResponse;
import com.quatatec.finance.core.api.model.MakeCashRecordListDataBean;
import com.quatatec.finance.core.api.model.OrderCashInfo;
import com.quatatec.finance.core.api.model.OrdercashRequestBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserFixInVestListDataBean;
import com.quatatec.finance.core.api.model.factoring.FixedFactoringDetailResponse;
import com.quatatec.finance.core.api.model.factoring.InvestConfirmInfoResponse;
import com.quatatec.finance.core.api.model.factoring.ProjectInvestResponse;
import com.quatatec.finance.setting.FactoringUrls;
import com.quatatec.finance.utils.helper.RequestCreator;
import com.quatatec.finance.utils.http.GsonResponseParser;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.RequestDispatcher;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保理变现及投资相关接口
 */
 @NBSInstrumented
public class OrderCashApi {

     /**
      * 查询保理产品详情
      *
      * @param productId 产品Id
      * @param callback
      * @return 已发出的请求
      */
     public static Request queryFixedFactoringDetail(String productId, ResponseCallback callback) {

         // The plain create is used here instead of createWithSession; this is the only method in
         // the class that returns its Request.
         Request request = RequestCreator.create(callback);
         request.setUrl(FactoringUrls.factoringDetailUrl);
         GsonResponseParser parser = new GsonResponseParser(FixedFactoringDetailResponse.getParseType());
         request.setParser(parser);

         Map<String, String> params = new HashMap<>();
         // productId is passed as given with no conversion; a null value stays null in the map.
         params.put("productId", productId);
         request.setHeaders(params);

         RequestDispatcher.getInstance().post(request);
         // The returned object is the same one already handed to the dispatcher, so the caller
         // holds a request that has been sent.
         return request;
     }

    /**
     * 查询我的保理记录
     *
     * @param pageNum
     * @param pageSize
     */
    public static void queryMakeCashRecordList(int pageNum, int pageSize, ResponseCallback callback) {

        String url =  FactoringUrls.factoringRecordsUrl;
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(url);

        Map<String, String> params = new HashMap<>();
        // Paging values go out as decimal strings without range checks.
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        request.setHeaders(params);

        // The reply is parsed into the cash-out record list model.
        GsonResponseParser parser = new GsonResponseParser(MakeCashRecordListDataBean.getParseType());
        request.setParser(parser);

        RequestDispatcher.getInstance().post(request);
    }

    /**
     * 取消保理变现
     * @param id 保理变现的 id
     */
    public static void cancelReservation(long id, ResponseCallback callback) {
        final String url = FactoringUrls.factoringCashCancelUrl;
        // Cancellation also uses the plain create rather than the session-bound one.
        Request request = RequestCreator.create(callback);
        request.setUrl(url);

        Map<String, String> params = new HashMap<>();
        // The cash-out id is sent as decimal text, for example 15 becomes "15".
        params.put("id", String.valueOf(id));
        request.setHeaders(params);

        GsonResponseParser parser = new GsonResponseParser(CancelReservationResponse.getParseType());
        request.setParser(parser);

        RequestDispatcher.getInstance().post(request);
    }

    /**
     * 获取用户中心已投资列表
     *
     * status : 投资状态 pageNum : 分页码 pageSize : 分页条数
     */
    public static void queryUserFixInvestList(String status, int pageNum, int pageSize, ResponseCallback callback) {

        String url =  FactoringUrls.investmentUrl;
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(url);

        Map<String, String> params = new HashMap<>();
        // status is sent exactly as given, null included.
        params.put("status", status);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        request.setHeaders(params);

        // The reply is parsed into the invested-list model.
        GsonResponseParser parser = new GsonResponseParser(UserFixInVestListDataBean.getParseType());
        request.setParser(parser);

        RequestDispatcher.getInstance().post(request);
    }

    /**
     * 提交投资
     *
     * 参数随请求一并提交, 不放入请求本身
     */
    public static void submitProjectInvest(String productId, String token, double amount, String type, String redBagId,
                                           String couponId, ResponseCallback callback) {
        // These values are posted as the parameter map, not setHeaders, so the request itself carries no
        // parameter map.
        Map<String, String> params = new HashMap<>();

        // 投资方式
        params.put("type", type);
        // 产品id
        params.put("productId", productId);
        // 投资金额
        params.put("amount", amount + "");
        // 红包Id
        params.put("redBagId", redBagId);
        // 优惠券id
        params.put("couponId", couponId);
        // The token travels in the same map as the other investment values; null entries such as a
        // missing redBagId or couponId are kept in the map.
        params.put("token", token);
        // 投标
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(FactoringUrls.investCommitUrl);
        GsonResponseParser parser = new GsonResponseParser(ProjectInvestResponse.getParseType());
        request.setParser(parser);
        // amount was turned into text by concatenation, so 100 is sent as "100.0" and 0.5 as
        // "0.5".
        RequestDispatcher.getInstance().post(request, params);
    }

    /**
     * 投资确认信息
     *
     * @param productId 产品Id
     * @param amount 投资金额
     * @param type 投资方式
     */
    public static void queryInvestConfirmInfo(String productId, String amount, String type, ResponseCallback callback) {

        Map<String, String> params = new HashMap<>();
        params.put("productId", productId);
        // amount is already a String, so valueOf returns it unchanged, except that a null amount
        // becomes the four-letter text "null".
        params.put("amount", String.valueOf(amount));
        params.put("type", type);

        final String url = FactoringUrls.investmentConfirmUrl;
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(url);
        // These three values are attached with setHeaders, unlike submitProjectInvest, which
        // passes its map to post.
        request.setHeaders(params);

        GsonResponseParser parser = new GsonResponseParser(InvestConfirmInfoResponse.getParseType());
        request.setParser(parser);

        RequestDispatcher.getInstance().post(request);
    }

    /**
     * 获取验证码(参数拼入URL)
     *
     * @param extra
     *            : 为 null 时按空串拼入
     * @param isSession
     *            : 是否带会话创建请求
     */
    public static void queryFormattedUrl(String param, String type, String extra, boolean isSession, ResponseCallback callback) {

        Request request;
        // When isSession is true the session-bound creator is used; otherwise the two-argument
        // create is called with false.
        if (isSession) {
            request = RequestCreator.createWithSession(callback);
        } else {
            request = RequestCreator.create(callback, false);
        }

        // param, type and extra fill the endpoint's format slots in that order; only extra is
        // guarded, so a null param or type is written into the URL as "null".
        request.setUrl(String.format(FactoringUrls.vcodeUrl, param, type, extra == null ? "" : extra));
        // Only the base Response model is expected, so the reply carries no code or other data for
        // this method to parse out.
        GsonResponseParser parser = new GsonResponseParser(Response.getParseType());
        request.setParser(parser);

        RequestDispatcher.getInstance().post(request);
    }



    /**
     * 确认变现
     *
     * subscribeList 非空时以 JSON 串提交
     */
    public static void submitOrderCash(List<OrdercashRequestBean> subscribeList, String vcode,String useFlag, ResponseCallback callback) {

        Request request = RequestCreator.createWithSession(callback);
        final String url = FactoringUrls.factoringCashConfirmUrl;
        request.setUrl(url);
        Map<String, String> params = new HashMap<>();

        // A null or empty subscribeList omits the subscribeList key entirely instead of sending an
        // empty JSON array.
        if (subscribeList != null && subscribeList.size() > 0) {
            Gson gson = new Gson();
            // The list is serialized to a JSON array string through the instrumented toJson
            // helper; the instanceof test always holds for the instance just created.
            String string = gson instanceof Gson ? NBSGsonInstrumentation.toJson(gson, subscribeList) : gson.toJson(subscribeList);
            params.put("subscribeList", string);
        }

        // 验证码
        params.put("vcode", vcode);
        // vcode and useFlag are always put, even when null.
        params.put("useFlag",useFlag);
        request.setHeaders(params);
        GsonResponseParser parser = new GsonResponseParser(ConfirmOrderCashResponse.getParseType());
        request.setParser(parser);

        RequestDispatcher.getInstance().post(request);

    }

    /**
     * 查询保理变现信息
     */
    public static void queryOrderCashInfo(ResponseCallback callback) {
        // The cash-out info query sends no parameters and is parsed into the order-cash info
        // model.
        final String url = FactoringUrls.factoringCashApplyUrl;
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(url);

        GsonResponseParser parser = new GsonResponseParser(OrderCashInfo.getParseType());
        request.setParser(parser);

        RequestDispatcher.getInstance().post(request);
    }
}
