/*
 * Static entry points for product and investment-list queries. Each method creates a session-bound
 * Request from RequestCreator with the callback, sets an endpoint from ApiEndpoints, optionally
 * attaches a string parameter map through setHeaders, chooses a GsonResponseParser model, and
 * posts through the shared RequestDispatcher. The list queries share one parameter shape taken
 * from InvestListReqParam (type, paging, optional sort and filter), but they differ in which keys
 * they add and in which list model they parse into. Nothing is stored between calls.
 */
package com.quatatec.finance.core.api;

import android.text.TextUtils;

import com.quatatec.finance.core.api.model.CurrentEntity;
import com.quatatec.finance.core.api.model.CurrentProject;
import com.quatatec.finance.core.api.model.financial.InvestListModelWrapperVer1;
import com.quatatec.finance.core.api.model.financial.InvestListModelWrapperVer2;
import com.quatatec.finance.core.api.model.financial.InvestListReqParam;
import com.quatatec.finance.core.api.model.financial.InvestTabDataWrapper;
import com.quatatec.finance.core.api.model.financial.ProductFilterResponseData;
import com.quatatec.finance.core.api.model.financial.ProductModelVer2;
import com.quatatec.finance.core.api.model.netloan.NetLoanFragmentResponse;
import com.quatatec.finance.setting.ApiEndpoints;
import com.quatatec.finance.utils.helper.RequestCreator;
import com.quatatec.finance.utils.http.GsonResponseParser;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.RequestDispatcher;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 理财类型Api
 */
public class FinancialApi {


    /**
     * Current project detail by productId
     */
    public static void queryCurrentProjectDetail(long productId, ResponseCallback callback) {
        // String.format with no arguments returns the endpoint text with format escapes resolved,
        // so the endpoint must contain no specifier that needs an argument, such as %s, or it
        // throws; every method in this class formats its URL this way.
        final String url = String.format(ApiEndpoints.currentProjectDetailUrl);
        Map<String, String> params = new HashMap<>();
        // productId is sent as decimal text, for example 7 becomes "7".
        params.put("productId", String.valueOf(productId));
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(url);
        request.setHeaders(params);
        // The reply is parsed into the current-project model.
        GsonResponseParser parser = new GsonResponseParser(CurrentProject.getParseType());
        request.setParser(parser);

        RequestDispatcher.getInstance().post(request);
    }

    /**
     * Get netLoan
     */
    public static void queryNetLoanFragment(ResponseCallback callback) {
        // No parameters are attached; only the endpoint and the session-bound request identify the
        // query.
        final String url = String.format(ApiEndpoints.netLoanFragmentUrl);
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(url);
        GsonResponseParser parser = new GsonResponseParser(NetLoanFragmentResponse.getParseType());
        request.setParser(parser);
        RequestDispatcher.getInstance().post(request);
    }

    /**
     * 按入参查询投资列表, 解析类型由 type 决定
     */
    public static void queryInvestListVer1(ResponseCallback callback,InvestListReqParam reqParam) {
        // In queryInvestListVer1, type and paging are always sent, sorting is sent only when
        // requested, and the reply model is chosen from the type.
        Request request = RequestCreator.createWithSession(callback);
        Map<String,String> params = new HashMap<String,String>();
        // type is put even when null, because HashMap accepts null values.
        params.put("type", reqParam.type);
        params.put("pageNum", String.valueOf(reqParam.pageNum));
        params.put("pageSize", String.valueOf(reqParam.pageSize));

        // TextUtils.isEmpty is true for null or "", so sorting is skipped in both cases; when
        // orderBy is set, direction is added with it even if direction is itself empty or null.
        if (!TextUtils.isEmpty(reqParam.orderBy)) {
            params.put("orderBy", reqParam.orderBy);
            params.put("direction", reqParam.direction);
        }
        final String url = String.format(ApiEndpoints.investListVer1Url);
        request.setUrl(url);
        request.setHeaders(params);

        // equals is called on the literals, so a null type is not a problem; EXCHANGE, TRANSFER
        // and COMMON all parse into the Ver2 list model.
        if ("EXCHANGE".equals(reqParam.type)
                || "TRANSFER".equals(reqParam.type)
                || "COMMON".equals(reqParam.type)) {
            GsonResponseParser parser = new GsonResponseParser(InvestListModelWrapperVer2.getParseType());
            request.setParser(parser);
        } else if ("MAIN".equals(reqParam.type)) {

            // Only an exact, case-sensitive "MAIN" selects the Ver1 list model.
            GsonResponseParser parser = new GsonResponseParser(InvestListModelWrapperVer1.getParseType());
            request.setParser(parser);
        }

        // For any other type, including null or "main" in lower case, this method sets no parser
        // before posting.
        RequestDispatcher.getInstance().post(request);
    }


    public static void queryInvestTabData(ResponseCallback callback){
        final String url = String.format(ApiEndpoints.investTabDataUrl);
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(url);
        // The tab-data query sends no parameters.
        GsonResponseParser parser = new GsonResponseParser(InvestTabDataWrapper.getParseType());
        request.setParser(parser);
        RequestDispatcher.getInstance().post(request);
    }


    /**
     * 按入参及筛选条件查询投资列表
     */
    public static void queryInvestListVer2Filtered(ResponseCallback callback, InvestListReqParam reqParam) {
        Request request = RequestCreator.createWithSession(callback);
        Map<String,String> params = new HashMap<String,String>();
        params.put("type", reqParam.type);
        params.put("pageNum", String.valueOf(reqParam.pageNum));
        params.put("pageSize", String.valueOf(reqParam.pageSize));
        // The same sort rule as queryInvestListVer1 applies: direction travels only together with
        // a non-empty orderBy.
        if (!TextUtils.isEmpty(reqParam.orderBy)) {
            params.put("orderBy", reqParam.orderBy);
            params.put("direction", reqParam.direction);
        }
        // The filter text is sent under the key condition only when it is non-empty.
        if (!TextUtils.isEmpty(reqParam.filterParams)) {
            params.put("condition",reqParam.filterParams);
        }
        final String url = String.format(ApiEndpoints.investListVer2FilteredUrl);
        request.setUrl(url);
        request.setHeaders(params);

        // Unlike queryInvestListVer1, the Ver2 list model is always used, whatever the type.
        GsonResponseParser parser = new GsonResponseParser(InvestListModelWrapperVer2.getParseType());
        request.setParser(parser);
        RequestDispatcher.getInstance().post(request);
    }



    /**
     * 获取产品详情。
     */
    public static void queryProductVer2(ResponseCallback callback) {
        // No product id or other parameter is attached, so the endpoint and session alone decide
        // which product is returned.
        final String url = String.format(ApiEndpoints.productVer2Url);
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(url);
        GsonResponseParser parser = new GsonResponseParser(ProductModelVer2.getParseType());
        request.setParser(parser);
        RequestDispatcher.getInstance().post(request);
    }
    
    
    /**
     * 投资列表信息通过主类型
     * 
     * @param reqParam type 为 MAIN 且有 subType 时以 subType 作为 type
     */
    public static void queryInvestListByMainType(ResponseCallback callback, InvestListReqParam reqParam) {
        // In queryInvestListByMainType, type and paging are always sent, but a subtype and sorting
        // never go out together.
        Request request = RequestCreator.createWithSession(callback);
        Map<String,String> params = new HashMap<String,String>();
        params.put("type", reqParam.type);
        params.put("pageNum", String.valueOf(reqParam.pageNum));
        params.put("pageSize", String.valueOf(reqParam.pageSize));

        // The match ignores case, so "main" also qualifies; put then replaces the type value with
        // subType, and for example type "main" with subType "S" sends type "S", while any orderBy
        // is skipped in this branch.
        if ("MAIN".equalsIgnoreCase(reqParam.type) && !TextUtils.isEmpty(reqParam.subType)) {
            params.put("type", reqParam.subType);
        }else if (!TextUtils.isEmpty(reqParam.orderBy)) {
            params.put("orderBy", reqParam.orderBy);
            params.put("direction", reqParam.direction);
        }
	    final String url = String.format(ApiEndpoints.investListByMainTypeUrl);
        request.setUrl(url);
        request.setHeaders(params);
        // This method always parses the reply into the Ver1 list model.
        GsonResponseParser parser = new GsonResponseParser(InvestListModelWrapperVer1.getParseType());
        request.setParser(parser);
        RequestDispatcher.getInstance().post(request);
    }
    
    
    public static void queryCurrentEntity(ResponseCallback callback) {
        final String url = String.format(ApiEndpoints.currentEntityUrl);
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(url);
        // The reply is parsed into the current-entity model, with no parameters sent.
        GsonResponseParser parser = new GsonResponseParser(CurrentEntity.getParseType());
        request.setParser(parser);
        RequestDispatcher.getInstance().post(request);
    }


    /**
     * 获取产品筛选项.
     */
    public static void queryProductFilter(ResponseCallback callback) {
        Request request = RequestCreator.createWithSession(callback);
        // The URL is formatted inline, under the same no-argument rule as the other methods.
        request.setUrl(String.format(ApiEndpoints.productFilterUrl));
        GsonResponseParser parser = new GsonResponseParser(ProductFilterResponseData.getParseType());
        request.setParser(parser);
        RequestDispatcher.getInstance().post(request);
    }


}
