/*
 * Static entry points that send the automatic-bidding requests for plans, settings, the master
 * switch and bidding history. Every method follows one sequence: take a session-bound Request from
 * RequestCreator with the caller's callback, set the endpoint from ApiEndpoints, attach any
 * parameters as a string map through setHeaders, install a GsonResponseParser for the expected
 * model, then hand the request to the shared RequestDispatcher with post. No state is kept between
 * calls, so the methods can be called in any order, and numeric arguments become decimal strings
 * before they are sent.
 */
package com.quatatec.finance.core.api;

import com.quatatec.finance.core.api.model.AutoInvestBean;
import com.quatatec.finance.core.api.model.AutoInvestDetailBean;
import com.quatatec.finance.core.api.model.AutoInvestListBean;
import com.quatatec.finance.core.api.model.AutoInvestSetAllResponse;
import com.quatatec.finance.core.api.model.AutoInvestSwitchBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.setting.ApiEndpoints;
import com.quatatec.finance.utils.helper.RequestCreator;
import com.quatatec.finance.utils.http.GsonResponseParser;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.RequestDispatcher;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class AutoInvestApi {

    private static final String TAG = "AutoInvestApi";

    /**
     * 查询自动投标计划详情
     * @param planId 自动投标计划 id
     */
    public static void queryAutoInvestDetail(long planId, ResponseCallback callback) {
        final String url = ApiEndpoints.autoInvestPlanDetailUrl;
        // Every method in this class uses the session-bound creator, and the callback is handed
        // over at creation, before the URL, parameters and parser are set.
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(url);

        Map<String, String> params = new HashMap<>();
        // planId is sent as its decimal text, so 42 becomes "42"; no range check is made, so 0 or
        // negative ids are sent unchanged.
        params.put("planId", String.valueOf(planId));
        // Parameters reach the request only through this setHeaders call; methods that take no
        // arguments never call it.
        request.setHeaders(params);

        // The parse type decides which model the response is built into, here the plan-detail
        // model.
        GsonResponseParser parser = new GsonResponseParser(AutoInvestDetailBean.getParseType());
        request.setParser(parser);

        // Posting is always the last step, after the URL, parameters and parser are in place on
        // the request.
        RequestDispatcher.getInstance().post(request);
    }

    /**
     * 查询自动投标设置情况
     */
    public static void queryAutoInvestSetAll(ResponseCallback callback) {
        final String url = ApiEndpoints.autoInvestSetAllUrl;
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(url);

        // No parameter map is attached, so only the session-bound request and the endpoint
        // identify what is being queried.
        GsonResponseParser parser = new GsonResponseParser(AutoInvestSetAllResponse.getParseType());
        request.setParser(parser);

        RequestDispatcher.getInstance().post(request);
    }

    /**
     * 查询自动投标计划列表
     * @param pageNum 页码
     * @param pageSize 每页显示条数
     */
    public static void queryAutoInvestList(ResponseCallback callback, int pageNum, int pageSize) {
        final String url = ApiEndpoints.autoInvestListUrl;
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(url);

        Map<String, String> params = new HashMap<>();
        // pageNum and pageSize go out as decimal strings without validation, so a pageSize of 0 is
        // sent unchanged.
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        request.setHeaders(params);

        // queryAutoInvestHistory uses the same list model, so one parse type serves both replies.
        GsonResponseParser parser = new GsonResponseParser(AutoInvestListBean.getParseType());
        request.setParser(parser);

        RequestDispatcher.getInstance().post(request);
    }

    /**
     * 修改自动投标
     * @param investId 需要修改的自动投标计划 id
     * @param productId 产品 id
     */
    public static void modifyAutoInvest(ResponseCallback callback, long investId, long productId) {
        final String url = ApiEndpoints.autoInvestModifyUrl;

        // Here the map is filled before the request exists; it takes effect only when setHeaders
        // attaches it.
        Map<String, String> params = new HashMap<>();
        params.put("investId", String.valueOf(investId));
        params.put("productId", String.valueOf(productId));

        Request req = RequestCreator.createWithSession(callback);
        req.setUrl(url);
        req.setHeaders(params);

        // The reply is parsed as a single plan model.
        GsonResponseParser parser = new GsonResponseParser(AutoInvestBean.getParseType());
        req.setParser(parser);

        RequestDispatcher.getInstance().post(req);
    }

    /**
     * 输入投标总金额修改自动投标计划
     * @param currentInvestId 现存自动投标计划 id
     * @param selectedProductId 用户选择的自动投标产品 id
     * @param amount 修改后的自动投标金额
     */
    public static void submitAutoInvestAmount(ResponseCallback callback, long currentInvestId, long selectedProductId, double amount) {
        final String url = ApiEndpoints.autoInvestSubmitAmountUrl;

        Map<String, String> params = new HashMap<>();
        params.put("currentInvestId", String.valueOf(currentInvestId));
        params.put("selectedProductId", String.valueOf(selectedProductId));
        // String.valueOf on a double always keeps a decimal part and switches to exponent form
        // from ten million upward, so 500 is sent as "500.0" and 12345678.9 as "1.23456789E7".
        params.put("amount", String.valueOf(amount));

        Request req = RequestCreator.createWithSession(callback);
        req.setUrl(url);
        req.setHeaders(params);

        // Only the base Response model is expected back, as in cancelAutoInvestPlan, so no plan
        // data is parsed from this reply.
        GsonResponseParser parser = new GsonResponseParser(Response.getParseType());
        req.setParser(parser);

        RequestDispatcher.getInstance().post(req);
    }

    /**
     * 取消自动投标计划
     * @param planId 自动投标计划 id
     */
    public static void cancelAutoInvestPlan(long planId, ResponseCallback callback) {
        final String url = ApiEndpoints.autoInvestCancelUrl;
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(url);

        Map<String, String> params = new HashMap<>();
        params.put("planId", String.valueOf(planId));
        request.setHeaders(params);

        GsonResponseParser parser = new GsonResponseParser(Response.getParseType());
        request.setParser(parser);

        RequestDispatcher.getInstance().post(request);
    }

    /**
     * 查询自动投标总开关情况
     */
    public static void queryAutoInvestSwitch(ResponseCallback callback) {
        final String url = ApiEndpoints.autoInvestSwitchUrl;
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(url);

        // This query sends no parameters; the reply is parsed into the switch-state model.
        GsonResponseParser parser = new GsonResponseParser(AutoInvestSwitchBean.getParseType());
        request.setParser(parser);

        RequestDispatcher.getInstance().post(request);
    }

    /**
     * 自动投标投资列表
     * @param pageNum 页码
     * @param pageSize 每页显示条数
     */
    public static void queryAutoInvestHistory(ResponseCallback callback, int pageNum, int pageSize) {
        final String url = ApiEndpoints.autoInvestHistoryUrl;
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(url);

        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        request.setHeaders(params);

        // The history reply is parsed with the same list model as queryAutoInvestList.
        GsonResponseParser parser = new GsonResponseParser(AutoInvestListBean.getParseType());
        request.setParser(parser);

        RequestDispatcher.getInstance().post(request);
    }
}
