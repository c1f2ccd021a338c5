/*
 * Contract for executors that send a Request and return the reply as a string map. The key
 * constants name the entries the OkHttp executor writes into that map: the body under result and
 * the HTTP status text, e.g. "200", under responseCode.
 */
package com.quatatec.finance.utils.http.request;

import com.quatatec.finance.utils.http.Request;

import java.util.Map;

/**
 * 统一的http请求处理
 *
 */
public interface RequestExecutor {

    /**
     * TAG
     */
    static final String REQUESTER_TAG = "Requester";

    /**
     * 结果的key
     */
    static final String RESULT_KEY = "result";

    static final String RESPONSE_CODE_KEY = "responseCode";

    static final String IS_CACHE_KEY = "isCache";

    /**
     * 超时
     */
    public static final int DEFAULT_TIMEOUT = 30 * 1000;

    /**
     * get请求
     */
    public Map<String, String> doGet(Request request) throws Throwable;

    /**
     * post请求
     */
    public Map<String, String> doPost(Request request) throws Throwable;

}
