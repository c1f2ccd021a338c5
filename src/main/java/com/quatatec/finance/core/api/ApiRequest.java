package com.quatatec.finance.core.api;

import android.content.Context;

import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.Token;
import com.quatatec.finance.core.prefs.CommonPrefs;
import com.quatatec.finance.setting.AccountUrls;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.utils.FileUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.helper.RequestCreator;
import com.quatatec.finance.utils.http.GsonResponseParser;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.RequestDispatcher;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.utils.http.ResultParser;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 接口请求的公共做法：
 * 配置文件下载（带上次的修改时间，有更新才写入本地文件）；
 * 需要提交签名的请求（先取 token.json 的 tokenName/tokenValue 放进参数再提交）；
 * 先回放本地缓存再请求服务器的查询。
 */
public class ApiRequest {

    private static final String TAG = ApiRequest.class.getSimpleName();

    private static final String HEADER_LAST_MODIFIED = "Last-Modified";
    private static final String HEADER_IF_MODIFIED_SINCE = "If-Modified-Since";
    /**
     * 响应头里原始响应内容的key（见 RequestExecutor.RESULT_KEY）
     */
    private static final String RESULT_KEY = "result";

    /**
     * 下载服务器配置文件。本地文件存在时带上 prefsKeyId 下保存的修改时间，服务器有更新（200且成功）
     * 才把完整响应写到 filePath，并保存新的修改时间；未修改（304）时本地文件不动。
     *
     * @param url        配置地址
     * @param params     请求参数，可为null
     * @param prefsKeyId CommonPrefs 中保存该文件修改时间的key
     * @param filePath   本地文件路径，为null时只请求不保存
     * @param callback   结果回调
     */
    public static void request(String url, Map<String, String> params, final int prefsKeyId,
                               final String filePath, final ResponseCallback callback) {
        final Context context = BaseApplicationProxy.getApplicationContext();
        final CommonPrefs prefs = new CommonPrefs();
        Request request = RequestCreator.create(new ResponseCallback() {
            @Override
            public void onResponse(String str, int state, Object result, int type, Request req, Map<String, String> headers) {
                if (state == HTTP_OK && result instanceof Response && ((Response) result).isSuccess()
                        && headers != null && headers.get(HEADER_LAST_MODIFIED) != null) {
                    prefs.putString2(context, prefsKeyId, headers.get(HEADER_LAST_MODIFIED));
                }
                if (callback != null) {
                    callback.onResponse(str, state, result, type, req, headers);
                }
            }
        });
        request.setUrl(url);
        request.setHeaders(params);
        if (filePath != null && new File(filePath).exists()) {
            String lastModified = prefs.getString2(context, prefsKeyId, "");
            if (lastModified != null && lastModified.length() > 0 && request.getResponseHeaders() != null) {
                request.getResponseHeaders().put(HEADER_IF_MODIFIED_SINCE, lastModified);
            }
        }
        request.setParser(new ConfigFileParser(filePath));
        RequestDispatcher.getInstance().post(request);
    }

    /**
     * 先取提交签名，把 tokenName=tokenValue 加进参数后再提交请求；取签名失败时把失败结果交给请求的回调。
     */
    public static void sendWithToken(final Request request, Map<String, String> params) {
        final Map<String, String> requestParams = params == null ? new HashMap<String, String>() : params;
        Request tokenRequest = RequestCreator.createWithSession(new ResponseCallback() {
            @Override
            public void onResponse(String url, int state, Object result, int type, Request req, Map<String, String> headers) {
                Response response = result instanceof Response ? (Response) result : null;
                if (state == HTTP_OK && response != null && response.isSuccess() && response.data instanceof Token) {
                    Token token = (Token) response.data;
                    requestParams.put(token.tokenName, token.tokenValue);
                    RequestDispatcher.getInstance().post(request, requestParams);
                } else {
                    Logger.info(TAG, "sendWithToken token failed, state:" + state + ", url:" + request.getUrl());
                    if (request.getCallback() != null) {
                        request.getCallback().onResponse(request.getUrl(), state, result, type, request, headers);
                    }
                }
            }
        });
        tokenRequest.setUrl(AccountUrls.tokenUrl);
        tokenRequest.setRequestTag(request.getRequestTag());
        tokenRequest.setParser(new GsonResponseParser(Token.getParseType()));
        RequestDispatcher.getInstance().post(tokenRequest);
    }

    /**
     * 有本地缓存时先回放缓存，再向服务器请求，成功的结果存为新的缓存。
     */
    public static void submitCachedRequest(Request request) {
        request.setRetry(true);
        RequestDispatcher.getInstance().post(request);
    }

    /**
     * 解析成通用响应；成功的响应原样写入本地配置文件（ConfigStore 读取其中的 data）。
     * 在请求线程里执行，所以文件写在请求线程里。
     */
    private static class ConfigFileParser implements ResultParser {
        private final String filePath;
        private final GsonResponseParser parser = new GsonResponseParser(Response.getParseType());

        ConfigFileParser(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public Object parse(String content) {
            Object result = parser.parse(content);
            if (filePath != null && result instanceof Response && ((Response) result).isSuccess()) {
                if (!FileUtils.writeTextToFile(content, filePath, false)) {
                    Logger.error(TAG, "write config failed: " + filePath);
                }
            }
            return result;
        }
    }
}
