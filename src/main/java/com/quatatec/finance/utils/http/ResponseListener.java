package com.quatatec.finance.utils.http;

import java.util.Map;

/**
 * Has the same callback signature as ResponseCallback, but the two types are separate.
 */
public interface ResponseListener {
    void onResponse(String str, int i, Object obj, int i2, Request request, Map<String, String> map);
}
