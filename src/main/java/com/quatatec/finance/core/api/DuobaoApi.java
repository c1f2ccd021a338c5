/*
 * Builds and sends the network requests behind the duobao and raiders screens: detail, record
 * lists, logistics, speech submission, photo upload and the user's own records, plus two config
 * fetches. fetchConfigAsync and fetchBankCardConfigAsync do not send anything themselves; they
 * queue FirstRequestTask or SecondRequestTask on an executor. The other request methods follow one
 * path: RequestCreator.createWithSession wraps the callback, the URL is set, parameters go into a
 * ConcurrentHashMap handed to setHeaders, and a GsonResponseParser for the expected model is
 * attached before RequestDispatcher sends a GET. uploadUserPhoto instead fills RequestParams and
 * hands them to UploadUtil. No state is shared between calls.
 */
package com.quatatec.finance.core.api;

import android.text.TextUtils;

import com.quatatec.finance.core.api.model.LogisticsInfo;
import com.quatatec.finance.core.api.model.MyDuobaoRecord;
import com.quatatec.finance.core.api.model.RaidersDetail;
import com.quatatec.finance.core.api.model.RaidersRecordList;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.helper.RequestCreator;
import com.quatatec.finance.utils.http.GsonResponseParser;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.RequestDispatcher;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.utils.http.UploadUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DuobaoApi {

    private static final String TAG = DuobaoApi.class.getSimpleName();

    /**
     * Hands the work to executor 0 from TaskExecutorManager instead of running it here. The
     * province and city request itself happens later, in FirstRequestTask.run, and the callback is
     * carried along to it.
     */
    public static void fetchConfigAsync(com.quatatec.finance.utils.http.ResponseCallback ril) {
        com.quatatec.finance.utils.taskexecutor.TaskExecutorManager.getExecutor(0).execute(new FirstRequestTask(ril));
    }

    /**
     * Same hand-off as fetchConfigAsync, but it queues SecondRequestTask, which requests the
     * bank-card config.
     */
    public static void fetchBankCardConfigAsync(com.quatatec.finance.utils.http.ResponseCallback ril) {
        com.quatatec.finance.utils.taskexecutor.TaskExecutorManager.getExecutor(0).execute(new SecondRequestTask(ril));
    }

    public static void getRaidersDetail(com.quatatec.finance.utils.http.ResponseCallback responseCallback, String tzdbId) {
        // String.format with no arguments returns the endpoint unchanged, provided the endpoint
        // holds no format specifiers. The same pattern repeats in the methods below.
        String url = String.format(com.quatatec.finance.setting.ApiEndpoints.raidersDetailUrl);
        com.quatatec.finance.utils.http.Request request = com.quatatec.finance.utils.helper.RequestCreator.createWithSession(responseCallback);
        request.setUrl(url);
        // A null or empty tzdbId skips the map entirely, so setHeaders is never called. The
        // request then carries only what createWithSession set up.
        if (!TextUtils.isEmpty(tzdbId)) {
            Map<String, String> extras = new ConcurrentHashMap<String, String>();
            extras.put("tzdbId", tzdbId);
            request.setHeaders(extras);
        }
        request.setParser(new com.quatatec.finance.utils.http.GsonResponseParser(RaidersDetail.getParseType()));
        com.quatatec.finance.utils.http.RequestDispatcher.getInstance().get(request);
    }

    public static void getRaidersRecordList(com.quatatec.finance.utils.http.ResponseCallback responseCallback, String tzdbId, int pageNum, int pageSize) {
        String url = String.format(com.quatatec.finance.setting.ApiEndpoints.raidersRecordListUrl);
        com.quatatec.finance.utils.http.Request request = com.quatatec.finance.utils.helper.RequestCreator.createWithSession(responseCallback);
        request.setUrl(url);

        // Unlike getRaidersDetail, the map is always set, even without a tzdbId. The page values
        // are only stringified: pageNum 2 and pageSize 20 become "2" and "20", and zero or
        // negative numbers pass through unchecked.
        Map<String, String> extras = new ConcurrentHashMap<String, String>();
        if (!TextUtils.isEmpty(tzdbId)) {
            extras.put("tzdbId", tzdbId);
        }
        extras.put("pageNum", String.valueOf(pageNum));
        extras.put("pageSize", String.valueOf(pageSize));

        request.setHeaders(extras);
        request.setParser(new com.quatatec.finance.utils.http.GsonResponseParser(RaidersRecordList.getParseType()));
        com.quatatec.finance.utils.http.RequestDispatcher.getInstance().get(request);
    }

    public static void getLogisticsInfo(String tzdbId, com.quatatec.finance.utils.http.ResponseCallback responseCallback) {
        String url = String.format(com.quatatec.finance.setting.ApiEndpoints.logisticsInfoUrl);
        com.quatatec.finance.utils.http.Request request = com.quatatec.finance.utils.helper.RequestCreator.createWithSession(responseCallback);
        request.setUrl(url);

        Map<String, String> extras = new ConcurrentHashMap<String, String>();
        // ConcurrentHashMap rejects null values, so a null tzdbId throws NullPointerException
        // here. There is no isEmpty guard as in the two methods above.
        extras.put("tzdbId", tzdbId);
        request.setHeaders(extras);

        request.setParser(new com.quatatec.finance.utils.http.GsonResponseParser(LogisticsInfo.getParseType()));
        com.quatatec.finance.utils.http.RequestDispatcher.getInstance().get(request);
    }

    public static void submitRaidersSpeech(String tzdbId, String theme, String speech, com.quatatec.finance.utils.http.ResponseCallback responseCallback) {
        String url = String.format(com.quatatec.finance.setting.ApiEndpoints.raidersSpeechUrl);
        com.quatatec.finance.utils.http.Request request = com.quatatec.finance.utils.helper.RequestCreator.createWithSession(responseCallback);
        request.setUrl(url);

        Map<String, String> extras = new ConcurrentHashMap<String, String>();
        // tzdbId, theme and speech must all be non-null, because ConcurrentHashMap throws
        // NullPointerException on a null value.
        extras.put("tzdbId", tzdbId);
        extras.put("theme", theme);
        extras.put("speech", speech);
        request.setHeaders(extras);

        request.setParser(new com.quatatec.finance.utils.http.GsonResponseParser(LogisticsInfo.getParseType()));
        com.quatatec.finance.utils.http.RequestDispatcher.getInstance().get(request);
    }

    public static void uploadUserPhoto(Map<String, String> extras, com.quatatec.finance.utils.http.RequestParams.Payload payload, com.quatatec.finance.utils.http.ResponseCallback responseCallback) {
        Logger.d("", "uploadUserPhoto=========");
        String url = com.quatatec.finance.setting.ApiEndpoints.raidersSpeechUrl;
        // The caller's extras map replaces whatever payload.extras held, and it travels inside the
        // payload to UploadUtil.upload.
        payload.extras = extras;
        Map<String, String> map = new ConcurrentHashMap<String, String>();
        String token = com.quatatec.finance.core.user.AccountManager.getInstance().getSession();
        // 已登录时携带会话信息
        if (!TextUtils.isEmpty(token)) {
            // When getSession returns null or empty, nothing is added, and setResponseHeaders
            // below receives an empty map.
            map.put("Cookie", token);
            map.put("Xne", "lite");
        }
        com.quatatec.finance.utils.http.RequestParams requestParams = new com.quatatec.finance.utils.http.RequestParams(url);
        requestParams.setCallback(responseCallback);
        requestParams.setParser(new com.quatatec.finance.utils.http.GsonResponseParser(Response.getParseType()));
        requestParams.setResponseHeaders(map);
        requestParams.setStatusCode(1);
        // A new UploadUtil is built on the application context for every upload, so no uploader
        // instance is kept between calls.
        new UploadUtil(BaseApplicationProxy.getApplicationContext()).upload(requestParams, payload);
    }

    public static void getMyDuobaoRecords(ResponseCallback responseCallback, String type, int pageNum, int pageSize) {
        String url = String.format(com.quatatec.finance.setting.ApiEndpoints.myDuobaoRecordUrl);
        Request request = RequestCreator.createWithSession(responseCallback);
        request.setUrl(url);

        Map<String, String> extras = new ConcurrentHashMap<String, String>();
        // type must be non-null, since ConcurrentHashMap throws NullPointerException on null
        // values.
        extras.put("type", type);
        extras.put("pageNum", String.valueOf(pageNum));
        extras.put("pageSize", String.valueOf(pageSize));
        request.setHeaders(extras);
        request.setParser(new GsonResponseParser(MyDuobaoRecord.getParseType()));
        RequestDispatcher.getInstance().get(request);
    }

}
