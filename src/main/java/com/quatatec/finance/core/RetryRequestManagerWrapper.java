/*
 * Enum singleton that gathers retry handlers by key into a concurrent map. regist copies each one
 * into RequestRetryManager, and execute asks RequestRetryManager to run what it holds.
 * StartupTaskManager calls add, regist and execute in that order.
 */
package com.quatatec.finance.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * <p/>
 * 重试失败的网络请求管理器
 */
public enum RetryRequestManagerWrapper {
    INSTANCE;
    private static final String TAG = "RequestRetryManager";
    private ConcurrentMap<String, RequestRetryManager.RetryHandler> retryReqMap;

    private RetryRequestManagerWrapper() {
        retryReqMap = new ConcurrentHashMap<String, RequestRetryManager.RetryHandler>();
    }

    /**
     * A null map is ignored. For a key already present, the later handler replaces the earlier
     * one.
     */
    public void add(Map<String, RequestRetryManager.RetryHandler> reqMap) {
        if (reqMap != null) {
            retryReqMap.putAll(reqMap);
        }
    }

    public void execute() {
        RequestRetryManager.getInstance().execute();
    }

    /**
     * Entries stay in the map after registering, so calling regist again re-adds every handler
     * collected so far.
     */
    public void regist() {
        for (Map.Entry<String, RequestRetryManager.RetryHandler> entry : retryReqMap.entrySet()) {
            RequestRetryManager.getInstance().addRetryHandler(entry.getKey(), entry.getValue());
        }
    }
}
