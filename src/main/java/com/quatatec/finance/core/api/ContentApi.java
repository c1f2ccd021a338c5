/*
 * Static helpers that each build one Request for a content endpoint, except cancelRequest, which
 * drops requests by tag. A typical call picks a creator (plain create or createWithSession) and
 * sets a URL from ApiEndpoints and a GsonResponseParser for the expected reply type. Any
 * parameters go in through setHeaders, and the request is then posted through the shared
 * RequestDispatcher. The first page of messages or news goes through
 * ApiRequest.submitCachedRequest instead. The outcome reaches the caller only through the
 * ResponseCallback and, for paged lists, an optional OnFinishedListener.
 */
package com.quatatec.finance.core.api;

import android.text.TextUtils;

import com.quatatec.finance.core.api.model.AllProjectsResonse;
import com.quatatec.finance.core.api.model.MsgPrompt;
import com.quatatec.finance.core.api.model.MsgsResponse;
import com.quatatec.finance.core.api.model.NewsResponse;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.SplashImageInfo;
import com.quatatec.finance.core.api.model.SuffixBean;
import com.quatatec.finance.core.api.model.home.HomeInfo;
import com.quatatec.finance.setting.ApiEndpoints;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.GsonResponseParser;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.RequestDispatcher;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.utils.helper.RequestCreator;

import java.util.HashMap;
import java.util.Map;

public class ContentApi {

    /**
     * Used only by getAllProjects, to tag the logged request URL.
     */
    private static final String logTag = ContentApi.class.getSimpleName();
    /**
     * Sends type, pageNum and pageSize taken from the first, second and third int arguments in
     * that order, on a request created without a session. Only a call whose first two arguments
     * are both 1 takes the cached path; every other combination is posted directly, e.g. (1, 1,
     * 20) is cached while (1, 2, 20) is not.
     */
    public static void getMessages(int pageIndex, int pageSize, int currentPage, String requestTag, ResponseCallback callback) {
        Request req = RequestCreator.create(callback);
        req.setRequestTag(requestTag);
        req.setUrl(ApiEndpoints.MSG_LIST_URL);
        req.setParser(new GsonResponseParser(MsgsResponse.getParseType()));

        Map<String, String> postData = new HashMap<String, String>();
        postData.put("type", String.valueOf(pageIndex));
        postData.put("pageNum", String.valueOf(pageSize));
        postData.put("pageSize", String.valueOf(currentPage));
        req.setHeaders(postData);
        if (pageIndex == 1 && pageSize == 1) {
            ApiRequest.submitCachedRequest(req);
        } else {
            RequestDispatcher.getInstance().post(req);
        }
    }

    /**
     * Nothing is built or posted when the configured splash URL is null or empty, so in that case
     * this method never touches the callback.
     */
    public static void getSplashImage(ResponseCallback callback){
        if (!TextUtils.isEmpty(ApiEndpoints.SPLASH_IMAGE_URL)){
            // String.format gets no arguments, so nothing is substituted into the template.
            String requestUrl = String.format(ApiEndpoints.SPLASH_IMAGE_URL);

            Request req = RequestCreator.createWithSession(callback);
            req.setUrl(requestUrl);
            req.setParser(new GsonResponseParser(SplashImageInfo.getParseType()));

            // The only request in this class that is marked for retry.
            req.setRetry(true);
            RequestDispatcher.getInstance().post(req);
        }
    }
    /**
     * Session-bound home data request parsed as HomeInfo; its tag lets cancelRequest drop it
     * later.
     */
    public static void getHomeInfo(ResponseCallback callback, String requestTag) {
        String requestUrl = String.format(ApiEndpoints.HOME_INFO_URL);

        Request req = RequestCreator.createWithSession(callback);
        req.setUrl(requestUrl);
        req.setParser(new GsonResponseParser(HomeInfo.getParseType()));

        req.setRequestTag(requestTag);
        RequestDispatcher.getInstance().post(req);
    }

    /**
     * Built with a null callback, so this method hands nothing about the reply back to its caller.
     * The id is its only parameter, and the reply is parsed with the same SplashImageInfo type
     * that getSplashImage uses.
     */
    public static void getSplashDetail(String id){
        String url = String.format(ApiEndpoints.SPLASH_DETAIL_URL);

        Request req = RequestCreator.createWithSession(null);
        req.setUrl(url);
        req.setParser(new GsonResponseParser(SplashImageInfo.getParseType()));

        Map<String, String> parambase = new HashMap<String, String>();

        parambase.put("id", id);

        req.setHeaders(parambase);

        RequestDispatcher.getInstance().post(req);
    }

    /**
     * 获取所有项目/所有项目分页查询接口
     */
    public static void getAllProjects(String category, int pageNum, int pageIndex, String requestTag, ResponseCallback callback, Request.OnFinishedListener listener) {
        // The template's placeholders are filled with category, pageNum and pageIndex in that
        // order, with both ints turned into text first.
        String url = String.format(ApiEndpoints.ALL_PROJECTS_URL, category, String.valueOf(pageNum), String.valueOf(pageIndex));
        Logger.log(logTag,"requestUrl:" + url);
        Request req = RequestCreator.createWithSession(callback);
        req.setRequestTag(requestTag);
        req.setUrl(url);
        req.setParser(new GsonResponseParser(AllProjectsResonse.getParseType()));
        req.setListener(listener);
        // category also rides on the request as its extra value, alongside the listener set just
        // above.
        req.setExtra(category);
        RequestDispatcher.getInstance().post(req);
    }

    /**
     * The status argument is sent under the key type and the message id under id; the reply is
     * parsed only as the generic Response.
     */
    public static void updateMessageStatus(String msgId, String status, ResponseCallback callback) {
        String url = ApiEndpoints.UPDATE_MSG_STATUS_URL;

        Map<String, String> postData = new HashMap<String, String>();
        postData.put("type", status);
        postData.put("id", msgId);

        Request req = RequestCreator.createWithSession(callback);
        req.setUrl(url);
        req.setHeaders(postData);
        req.setParser(new GsonResponseParser(Response.getParseType()));
        RequestDispatcher.getInstance().post(req);
    }

    public static void getMsgPrompt( ResponseCallback callback) {
        String url = ApiEndpoints.MSG_PROMPT_URL;

        Request req = RequestCreator.createWithSession(callback);
        req.setUrl(url);
        req.setParser(new GsonResponseParser(MsgPrompt.getParseType()));
        RequestDispatcher.getInstance().post(req);
    }

    /**
     * Same flow as getHomeInfo, and the reply is parsed with the same HomeInfo type, but the
     * request goes to HOME_MODULE_URL.
     */
    public static void getHomeModule(ResponseCallback callback, String requestTag) {
        String requestUrl = String.format(ApiEndpoints.HOME_MODULE_URL);

        Request req = RequestCreator.createWithSession(callback);
        req.setUrl(requestUrl);
        req.setParser(new GsonResponseParser(HomeInfo.getParseType()));

        req.setRequestTag(requestTag);
        RequestDispatcher.getInstance().post(req);
    }

    /**
     * Only getMessages, getHomeInfo, getAllProjects, getHomeModule and getNewsList attach a tag
     * here, so requests from the other methods in this class are not reached by this call.
     */
    public static void cancelRequest(String requestTag) {
        RequestDispatcher.getInstance().cancel(requestTag);
    }

    /**
     * Reports one user action as an element and operation pair; the reply is parsed only as the
     * generic Response.
     */
    public static void reportOperation(String element, String operation, ResponseCallback callback) {
        String url = ApiEndpoints.REPORT_OPERATION_URL;

        Map<String, String> postData = new HashMap<String, String>();
        postData.put("element", element);
        postData.put("operation", operation);

        Request req = RequestCreator.createWithSession(callback);
        req.setUrl(url);
        req.setHeaders(postData);
        req.setParser(new GsonResponseParser(Response.getParseType()));
        RequestDispatcher.getInstance().post(req);
    }

    /**
     * Created without a session. pageIndex is sent as pageNum and pageSize as pageSize. Page 1
     * takes the cached path for any type, so pageIndex 1 is cached while pageIndex 2 is posted
     * directly.
     */
    public static void getNewsList(String type,int pageIndex,int pageSize,String requestTag, ResponseCallback callback, Request.OnFinishedListener listener) {
        Request req = RequestCreator.create(callback);
        req.setRequestTag(requestTag);
        req.setUrl(ApiEndpoints.NEWS_LIST_URL);
        req.setParser(new GsonResponseParser(NewsResponse.getParseType()));
        req.setListener(listener);

        Map<String, String> postData = new HashMap<String, String>();
        postData.put("type", type);
        postData.put("pageNum", String.valueOf(pageIndex));
        postData.put("pageSize", String.valueOf(pageSize));
        req.setHeaders(postData);

        if (pageIndex == 1) {
            ApiRequest.submitCachedRequest(req);
        } else {
            RequestDispatcher.getInstance().post(req);
        }
    }

    /**
     * Session-bound request with no parameters, parsed with the generic Response type.
     */
    public static void getAppSettings(ResponseCallback callback) {
        String url = ApiEndpoints.APP_SETTINGS_URL;

        Request req = RequestCreator.createWithSession(callback);
        req.setUrl(url);
        req.setParser(new GsonResponseParser(Response.getParseType()));
        RequestDispatcher.getInstance().post(req);
    }

    public static void getSuffixInfo(ResponseCallback callback) {
        String url = ApiEndpoints.SUFFIX_INFO_URL;

        Request req = RequestCreator.createWithSession(callback);
        req.setUrl(url);
        req.setParser(new GsonResponseParser(SuffixBean.getParseType()));
        RequestDispatcher.getInstance().post(req);
    }
}
