/*
 * Builds Request objects for the ResponseBuilder interface: each build attaches the callback and a
 * new header map holding Cookie and User-Agent only when they are non-empty, plus a fixed Xne:
 * lite entry.
 */
package com.quatatec.finance.utils.http;

import android.text.TextUtils;

import com.quatatec.finance.utils.helper.cache.ResponseBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求具体实现工厂
 *
 */
public class RequestFactory implements ResponseBuilder {

    private RequestFactory() {

    }

    /**
     * Each call returns a new factory, since the constructor is private.
     */
    public static ResponseBuilder create() {
        return new RequestFactory();
    }

    @Override
    public Request build(ResponseCallback callback, String cookie, String agent) {
        Request request = new Request();
        request.setCallback(callback);
        Map<String, String> headers = new HashMap<String, String>();
        request.setResponseHeaders(headers);
        if (!TextUtils.isEmpty(cookie)) {
            headers.put("Cookie", cookie);
        }
        if (!TextUtils.isEmpty(agent)) {
            headers.put("User-Agent", agent);
        }
        headers.put("Xne", "lite");
        return request;
    }

}
