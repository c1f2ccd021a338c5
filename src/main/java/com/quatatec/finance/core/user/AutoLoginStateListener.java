/*
 * After each heartbeat or retry-driven fetch of user info, decides whether AccountManager's token
 * check stays registered as the retry handler for the account details URL.
 */
package com.quatatec.finance.core.user;

import com.quatatec.finance.core.RequestRetryManager;
import com.quatatec.finance.setting.AccountUrls;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.Map;

class AutoLoginStateListener implements ResponseCallback {

    final AutoLoginCallback autoLoginCallback;

    AutoLoginStateListener(AutoLoginCallback autoLoginCallback) {
        this.autoLoginCallback = autoLoginCallback;
    }

    @Override
    public void onResponse(String url, int statusCode, Object rawResponse, int responseId, Request request, Map<String, String> headers) {
        if (statusCode == HTTP_OK) {
            RequestRetryManager.getInstance().removeRetryHandler(AccountUrls.accountDetailsUrl);
        }

        // Because the auto-login route is excluded, isLogin() can be true here only through
        // loggedIn. A non-OK status then registers the handler again, while an OK status has
        // already removed it.
        if (autoLoginCallback.accountManager.isLogin() && !autoLoginCallback.accountManager.isAutoLoginEnabled()) {

            if (statusCode != HTTP_OK) {
                RequestRetryManager.getInstance().addRetryHandler(AccountUrls.accountDetailsUrl, autoLoginCallback.accountManager.autoLoginCallback);
            }
        }
    }
}
