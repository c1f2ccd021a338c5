/*
 * Holds everything about one HTTP call: URL, request headers and form params, callback, parser,
 * and retry, cache and priority settings, plus the status code, parsed result and response headers
 * filled in after the call. Callers set fields before the call runs; setTimestamp and
 * setRetryIndex are package-private, so only code in this package can set them. setFinished both
 * stores the flag and fires the OnFinishedListener, so whatever marks the request done also
 * delivers that notification.
 */
package com.quatatec.finance.utils.http;

import android.content.Context;

import com.quatatec.finance.utils.http.request.UrlUtils;

import java.util.HashMap;
import java.util.Map;

public class Request {
    /**
     * Several levels share a value (LEVEL_4 equals LEVEL_1, LEVEL_5 equals LEVEL_3), so a stored
     * priority cannot be mapped back to a unique name.
     */
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 1;
    public static final int LEVEL_5 = 3;
    public static final int LEVEL_6 = 5;
    public static final int LEVEL_7 = 7;
    public static final int LEVEL_8 = 10;
    /**
     * STATE_IDLE and STATE_PENDING are both 0, so a state of 0 matches either name; STATE_NONE is
     * -1.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_NONE = -1;
    public static final int STATE_PENDING = 0;
    public static final int STATE_RUNNING = 1;
    private ResponseCallback callback;
    private Context context;
    private OnFinishedListener listener;
    private String url;
    private Object extra;
    private Map<String, String> headers;
    private Map<String, Object> params;
    private boolean finished = false;
    private boolean ignoreCache;
    /**
     * Defaults to 5; setMaxRetries replaces it only with values from 1 to 10.
     */
    private int maxRetries = 5;
    private Object result;
    private ResultParser parser;
    private int priority;
    private int retryIndex;
    private boolean retryEnabled = false;
    private int retryCount;
    private int statusCode;
    private long timestamp;
    private boolean silent = false;
    private String requestTag;
    private Map<String, String> responseHeaders;

    public interface OnFinishedListener {
        void onFinished(Request request);
    }

    public Request(String url) {
        this.url = url;
    }

    public Request() {
    }

    public String getUrl() {
        return this.url;
    }

    public void setStatusCode(int code) {
        this.statusCode = code;
    }

    void setTimestamp(long time) {
        this.timestamp = time;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setParser(ResultParser parser) {
        this.parser = parser;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public void setListener(OnFinishedListener listener) {
        this.listener = listener;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Creates the map on first use, so a request with no params keeps a null map; a repeated key
     * replaces the earlier value.
     */
    public void putParam(String key, Object value) {
        if (this.params == null) {
            this.params = new HashMap();
        }
        this.params.put(key, value);
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setIgnoreCache(boolean ignoreCache) {
        this.ignoreCache = ignoreCache;
    }

    public void setRetry(boolean retryEnabled, int retryCount) {
        this.retryEnabled = retryEnabled;
        this.retryCount = retryCount;
    }

    /**
     * Returns null both when no param was ever added and when the key is absent.
     */
    public Object getParam(String key) {
        return this.params == null ? null : this.params.get(key);
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setResponseHeaders(Map<String, String> headers) {
        this.responseHeaders = headers;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public Object getResultValue() {
        return this.result;
    }

    void setRetryIndex(int index) {
        this.retryIndex = index;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    /**
     * The listener runs on every call, whether finished becomes true or false, synchronously on
     * the caller's thread and after the flag is stored, so it can read isFinished.
     */
    public void setFinished(boolean finished) {
        this.finished = finished;
        if (this.listener != null) {
            this.listener.onFinished(this);
        }
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    /**
     * Stores -1 as the retry count instead of a real number.
     */
    public void setRetry(boolean retryEnabled) {
        setRetry(retryEnabled, -1);
    }

    /**
     * Out-of-range values are ignored: setMaxRetries(0) or setMaxRetries(11) keeps the previous
     * value, while setMaxRetries(3) stores 3.
     */
    public void setMaxRetries(int maxRetries) {
        if (maxRetries >= 1 && maxRetries <= 10) {
            this.maxRetries = maxRetries;
        }
    }

    public int getPriority() {
        return this.priority;
    }

    public int getRetryIndex() {
        return this.retryIndex;
    }

    public Map<String, String> getResponseHeaders() {
        return this.responseHeaders;
    }

    public ResponseCallback getCallback() {
        return this.callback;
    }

    public ResultParser getParser() {
        return this.parser;
    }

    public int getMaxRetries() {
        return this.maxRetries;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public Object getExtra() {
        return this.extra;
    }

    public boolean isIgnoreCache() {
        return this.ignoreCache;
    }

    public String getRequestTag() {
        return this.requestTag;
    }

    public boolean isFinished() {
        return this.finished;
    }

    public boolean isSilent() {
        return this.silent;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Appends the header map, encoded as a UTF-8 query string by UrlUtils, to the URL; if building
     * or appending throws, the URL is returned unchanged.
     */
    public String resolveUrl() {
        String url = getUrl();
        try {
            url = UrlUtils.appendQuery(getUrl(), UrlUtils.buildQueryString(getHeaders(), "utf-8", true), false);
        } catch (Exception e) {
            // keep the plain URL
        }
        return url;
    }

    public OnFinishedListener getListener() {
        return this.listener;
    }

    public boolean isRetryEnabled() {
        return this.retryEnabled;
    }

    public int getRetryCount() {
        return this.retryCount;
    }
}
