/*
 * Declares caching operations: checking headers, answering a request from cache, saving data with
 * its request and headers, and purging old entries.
 */
package com.quatatec.finance.utils.helper.cache;

import com.quatatec.finance.utils.http.Request;

import java.util.Map;

public interface CacheManager {
    boolean isCache(Map<String, String> headers);

    void responseCache(Request request);

    void saveDateAsCache(Object data, Request request, Map<String, String> headers);

    void clearOldCache();
}
