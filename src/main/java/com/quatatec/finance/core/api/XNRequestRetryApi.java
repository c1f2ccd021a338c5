package com.quatatec.finance.core.api;

import com.quatatec.finance.core.ConfigFileRequestListener;
import com.quatatec.finance.core.RequestRetryManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动时登记的重试请求：服务器配置文件。每个文件名对应一个重新下载的处理器，
 * 下载成功后由 ConfigFileRequestListener 把它移出重试队列。
 */
public enum XNRequestRetryApi {
    /**
     * Enum singleton: one instance for the whole process.
     */
    INSTANCE;

    public Map<String, RequestRetryManager.RetryHandler> getRequestRetry() {
        // Builds a new map on every call. Each key is a config file name, and the same name must
        // be passed to its ConfigFileRequestListener so the right entry can be removed after a
        // successful download.
        Map<String, RequestRetryManager.RetryHandler> handlers = new HashMap<>();
        handlers.put("app_tip_config.txt", new RequestRetryManager.RetryHandler() {
            @Override
            public boolean onTokenCheck() {
                FeedbackApi.fetchConfig(new ConfigFileRequestListener("app_tip_config.txt"));
                return false;
            }
        });
        handlers.put("province_city_district.txt", new RequestRetryManager.RetryHandler() {
            @Override
            public boolean onTokenCheck() {
                DuobaoApi.fetchConfigAsync(new ConfigFileRequestListener("province_city_district.txt"));
                return false;
            }
        });
        handlers.put("bank_card_info.txt", new RequestRetryManager.RetryHandler() {
            @Override
            public boolean onTokenCheck() {
                DuobaoApi.fetchBankCardConfigAsync(new ConfigFileRequestListener("bank_card_info.txt"));
                return false;
            }
        });
        return handlers;
    }
}
