/*
 * Listener with the same onResponse signature as ResponseCallback, declared as a separate type.
 */
package com.quatatec.finance.utils.http;

import java.util.Map;

public interface ResponseListener {
    void onResponse(String url, int state, Object result, int type, Request request, Map<String, String> headers);
}
