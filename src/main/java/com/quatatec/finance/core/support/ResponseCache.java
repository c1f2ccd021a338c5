package com.quatatec.finance.core.support;

import com.quatatec.finance.core.api.model.RepaymentList;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.setting.ApiEndpoints;
import com.quatatec.finance.utils.helper.RequestCreator;
import com.quatatec.finance.utils.http.GsonResponseParser;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.RequestDispatcher;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the repayment calendar response of each (user, year, month) in memory, so paging back to
 * a month already shown needs no new request. Only successful responses are kept.
 */
public class ResponseCache {

    /**
     * endpoint is the user name, method the year and version the month (1-12).
     */
    public static class CacheKey {
        /**
         * These fields are public and mutable. Changing one after the key was used in fetch leaves
         * its entry unreachable, because the hash no longer matches.
         */
        public String endpoint;
        public int method;
        public int version;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CacheKey)) return false;
            CacheKey other = (CacheKey) o;
            return method == other.method && version == other.version
                    && (endpoint == null ? other.endpoint == null : endpoint.equals(other.endpoint));
        }

        @Override
        public int hashCode() {
            // Example: endpoint null, method 2020 and version 5 give (0 * 31 + 2020) * 31 + 5 =
            // 62625.
            return ((endpoint == null ? 0 : endpoint.hashCode()) * 31 + method) * 31 + version;
        }
    }

    private static ResponseCache instance;

    /**
     * Nothing is ever evicted. Entries stay until clear(), one for each distinct key, and each put
     * is atomic across threads.
     */
    private final Map<CacheKey, Object> cache = Collections.synchronizedMap(new HashMap<CacheKey, Object>());

    public static synchronized ResponseCache getInstance() {
        if (instance == null) {
            instance = new ResponseCache();
        }
        return instance;
    }

    /**
     * Answers from memory unless forceRefresh is set or nothing is kept for the key; otherwise
     * requests the month and hands the response on to the callback.
     */
    public void fetch(final CacheKey key, final ResponseCallback callback, boolean forceRefresh) {
        Object cached = forceRefresh ? null : cache.get(key);
        if (cached != null) {
            // A hit answers synchronously, before fetch returns, with statusCode 0 and a null
            // request and null headers; callbacks must cope with all three.
            callback.onResponse(ApiEndpoints.REPAYMENT_CALENDAR_URL, ResponseCallback.HTTP_OK, cached, 0, null, null);
            return;
        }
        Request request = RequestCreator.createWithSession(new ResponseCallback() {
            @Override
            public void onResponse(String url, int state, Object result, int statusCode, Request request,
                                   Map<String, String> headers) {
                // Stored before the callback runs, so a fetch made from inside the callback
                // already hits. A failed refresh leaves the older entry in place.
                if (state == HTTP_OK && result instanceof Response && ((Response) result).isSuccess()) {
                    cache.put(key, result);
                }
                callback.onResponse(url, state, result, statusCode, request, headers);
            }
        });
        Map<String, String> params = new HashMap<String, String>();
        params.put("year", String.valueOf(key.method));
        params.put("month", String.valueOf(key.version));
        request.setHeaders(params);
        request.setUrl(ApiEndpoints.REPAYMENT_CALENDAR_URL);
        request.setParser(new GsonResponseParser(RepaymentList.getParseType()));
        RequestDispatcher.getInstance().post(request);
    }

    public void clear() {
        cache.clear();
    }
}
