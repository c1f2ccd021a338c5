/*
 * Sends feedback, push-token, version-check and image-data requests. Each method builds a Request
 * with RequestCreator.create, sets an ApiEndpoints URL and a Gson parser, and posts through the
 * RequestDispatcher singleton, passing form fields as a separate map where there are any. Requests
 * tagged by submitFeedback or checkVersion can later be dropped with cancelRequests. fetchConfig
 * differs: it hands a ConfigRequestTask to an executor instead of posting directly.
 */
package com.quatatec.finance.core.api;

import android.util.Base64;

import com.quatatec.finance.core.api.model.CheckVersion;
import com.quatatec.finance.core.api.model.FeedbackInfo;
import com.quatatec.finance.core.api.model.ImageData;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.setting.ApiEndpoints;
import com.quatatec.finance.utils.helper.RequestCreator;
import com.quatatec.finance.utils.http.GsonResponseParser;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.RequestDispatcher;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 反馈相关的API
 * 
 *
 */
public class FeedbackApi {

	private static final String TAG = FeedbackApi.class.getSimpleName();

	/**
	 * Feedback: submits a feedback
	 *
	 * @param o
	 * @param statusCode
	 * @param requestTag
	 * @param callback
	 */
	public static void submitFeedback(FeedbackInfo o, int statusCode, String requestTag, ResponseCallback callback) {
		// A null advice is replaced with an empty string on the caller's FeedbackInfo itself, so
		// the object attached with setExtra below also carries the non-null value.
		o.advice = (o.advice == null ? "" : o.advice);
		String advice = "";
		try {
			// The text is Base64-encoded without line breaks and then URL-encoded: for advice "hi"
			// the bytes encode to aGk= and then to aGk%3D. getBytes uses the platform default
			// charset.
			advice = Base64.encodeToString(o.advice.getBytes(), Base64.NO_WRAP);
			advice = URLEncoder.encode(advice, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Map<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("userId", o.userId);
		requestMap.put("osType", o.osType);
		requestMap.put("osVersion", o.osVersion);
		requestMap.put("appVersion", o.appVersion);
		requestMap.put("userName", o.userName);
		requestMap.put("advice", advice);
        Request request = RequestCreator.create(callback);
		request.setUrl(ApiEndpoints.feedbackUrl);
		request.setStatusCode(statusCode);
		request.setRequestTag(requestTag);
		request.setParser(new GsonResponseParser(Response.getParseType()));
		// The FeedbackInfo travels with the request as its extra, and the cache is always bypassed
		// for this submission.
		request.setExtra(o);
		request.setIgnoreCache(true);
		RequestDispatcher.getInstance().post(request, requestMap);
	}

	/**
	 * 获取配置数据
	 *
	 * @param callback
	 */
	public static void fetchConfig(final ResponseCallback callback) {
		TaskExecutorManager.getExecutor(0).execute(new ConfigRequestTask(callback));
	}

	/**
	 * 提交PushToken
	 *
	 * @param pushToken
	 * @param deviceType
	 * @param callback
	 */
	public static void bindPushToken(String pushToken, int deviceType, ResponseCallback callback) {
		Map<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("pushToken", pushToken);
		// deviceType is sent as its decimal string, so 2 becomes "2".
		requestMap.put("type", String.valueOf(deviceType));
        Request request = RequestCreator.create(callback);
        request.setUrl(ApiEndpoints.bindPushTokenUrl);
        request.setParser(new GsonResponseParser(Response.getParseType()));
        RequestDispatcher.getInstance().post(request, requestMap);
	}


    /**
     * Check version: checks the latest version.
     *
     *
     * @param deviceType
     * @param clientName
     * @param versionName
     * @param requestTag
     * @param ignoreCache
     * @param statusCodeAction
     * @param listener
     */
	public static void checkVersion(String deviceType, String clientName, String versionName,  String requestTag, boolean ignoreCache, ResponseCallback statusCodeAction, Request.OnFinishedListener listener ) {
		// String.format inserts the query values without URL encoding, and clientName is sent as
		// channelId. For example, deviceType android, clientName store and version 1.2 give
		// checkVersionUrl?deviceType=android&channelId=store&version=1.2.
		String checkVersionAPI = String.format(ApiEndpoints.checkVersionUrl + "?deviceType=%s&channelId=%s&version=%s",deviceType, clientName,
                versionName);
        Request request = RequestCreator.create(statusCodeAction);
        request.setRequestTag(requestTag);
        request.setUrl(checkVersionAPI);
        // Besides the ResponseCallback, the listener is set on the request, and ignoreCache is
        // left to the caller rather than forced on as in submitFeedback.
        request.setListener(listener);
		request.setParser(new GsonResponseParser(CheckVersion.getParseType()));
		request.setIgnoreCache(ignoreCache);
		RequestDispatcher.getInstance().post(request);
    }

	/**
     * is check-version API URL
     *
     * @param url
     * @return
     */
    public static boolean isApiUrl(String url) {
        // This is a prefix test, so checkVersionUrl with a query string appended, as checkVersion
        // builds it, matches; url must be non-null.
        return url.startsWith(ApiEndpoints.checkVersionUrl);
    }

    /**
     * 获取封面推荐图
     * @param callback
     */
    public static void fetchImageData(final ResponseCallback callback){
        Request request = RequestCreator.create(callback);
        request.setUrl(ApiEndpoints.imageDataUrl);
        request.setParser(new GsonResponseParser(ImageData.getParseType()));
        // Sent with no parameter map, unlike the other calls in this class.
        RequestDispatcher.getInstance().post(request);
    }

    /**
     * 取消请求
     * @param requestTag
     */
	public static void cancelRequests(String requestTag) {
		// Cancels by the tag given with setRequestTag; in this class only submitFeedback and
		// checkVersion set one.
		RequestDispatcher.getInstance().cancel(requestTag);
	}

    public static void unbindPushToken(String pushToken, int deviceType, ResponseCallback callback) {
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("pushToken", pushToken);
        requestMap.put("type", String.valueOf(deviceType));
        // Same fields and parser as bindPushToken; only the endpoint differs.
        Request request = RequestCreator.create(callback);
        request.setUrl(ApiEndpoints.unbindPushTokenUrl);
        request.setParser(new GsonResponseParser(Response.getParseType()));
        RequestDispatcher.getInstance().post(request, requestMap);
    }

}
