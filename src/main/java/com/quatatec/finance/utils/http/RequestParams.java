/*
 * Carries one call's URL, request headers, callback and parser, along with the status code,
 * timestamp, parsed result and response headers filled in afterwards. It is a plain holder with no
 * logic of its own, and unlike Request it has no retry, priority, cache or listener settings.
 */
package com.quatatec.finance.utils.http;

import java.util.ArrayList;
import java.util.Map;

public class RequestParams {
    public static final int TYPE_GET = 1;
    public static final int TYPE_POST = 2;
    private ResponseCallback callback;
    private Object payload;
    private Map<String, Object> params;
    private Object result;
    private ResultParser parser;
    private int statusCode;
    private long timestamp;
    private String url;
    private Map<String, String> headers;
    private Map<String, String> responseHeaders;

    /**
     * The URL is the only value needed at construction; every other field stays null or 0 until
     * set.
     */
    public RequestParams(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    public void setStatusCode(int code) {
        this.statusCode = code;
    }

    public void setTimestamp(long time) {
        this.timestamp = time;
    }

    public void setParser(ResultParser parser) {
        this.parser = parser;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public void setResponseHeaders(Map<String, String> headers) {
        this.responseHeaders = headers;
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

    public Object getResult() {
        return this.result;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public Map<String, Object> getFormParams() {
        return this.params;
    }

    /**
     * Nested data shape with a list of items, a title, string extras and a message; its fields are
     * public and are read and written directly.
     */
    public static class Payload {
        public ArrayList<?> items;
        public String title;
        public Map<String, String> extras;
        public String message;
    }
}
