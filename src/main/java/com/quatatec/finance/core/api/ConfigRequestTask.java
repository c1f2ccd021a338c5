/*
 * Runnable that calls ApiRequest.request for the config endpoint with the ConfigCache app-tip path
 * and the stored callback; FeedbackApi.fetchConfig submits it to executor 0.
 */
package com.quatatec.finance.core.api;

import com.quatatec.finance.core.span.ConfigCache;
import com.quatatec.finance.setting.ApiEndpoints;
import com.quatatec.finance.utils.http.ResponseCallback;

final class ConfigRequestTask implements Runnable {

        final ResponseCallback callback;

        ConfigRequestTask(final ResponseCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            ApiRequest.request(ApiEndpoints.configUrl, null,
                    3,
                    ConfigCache.getAppTipPath(), callback);
        }
    }
