package com.quatatec.finance.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 失败请求的重试登记：每个 key（接口地址或配置文件名）对应一个 RetryHandler，
 * execute 时逐个调用，返回 true 的处理完毕后移除；请求成功后由调用方移除。
 */
public class RequestRetryManager {

    private static final RequestRetryManager instance = new RequestRetryManager();

    private final Map<String, RetryHandler> handlers = new ConcurrentHashMap<>();

    private RequestRetryManager() {
    }

    public static RequestRetryManager getInstance() {
        return instance;
    }

    public void addRetryHandler(String key, RetryHandler handler) {
        if (key != null && handler != null) {
            // A later handler for the same key replaces the earlier one. Null keys or handlers are
            // ignored.
            handlers.put(key, handler);
        }
    }

    public void removeRetryHandler(String key) {
        if (key != null) {
            handlers.remove(key);
        }
    }

    public void execute() {
        for (Map.Entry<String, RetryHandler> entry : handlers.entrySet()) {
            if (entry.getValue().onTokenCheck()) {
                // The two-argument remove deletes the entry only if it still holds the handler
                // just called, so a handler re-added during onTokenCheck is kept.
                // ConcurrentHashMap allows removal during this loop.
                handlers.remove(entry.getKey(), entry.getValue());
            }
        }
    }

    public interface RetryHandler {
        /**
         * 重新发起请求；返回 true 表示已完成，不需再重试
         */
        boolean onTokenCheck();
    }
}
