/*
 * Callback for a finished call, receiving the URL, a state, the parsed result, a type, the Request
 * and response headers; the constants name HTTP 200, three modes and a retry limit.
 */
package com.quatatec.finance.utils.http;

import java.util.Map;

public interface ResponseCallback {
    public static final int HTTP_OK = 200;
    public static final int MODE_ASYNC = 2;
    public static final int MODE_CACHE = 4;
    public static final int MODE_SYNC = 1;
    public static final int RETRY_LIMIT = 3;

    void onResponse(String url, int state, Object result, int type, Request request, Map<String, String> headers);
}
