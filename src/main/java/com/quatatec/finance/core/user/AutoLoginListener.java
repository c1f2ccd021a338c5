/*
 * Handles the user-info reply of AccountManager.autoLogin: a successful response is saved and then
 * reported as an automatic login, which broadcasts it.
 */
package com.quatatec.finance.core.user;

import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.Map;

/**
 * 自动登陆监听器
 */
class AutoLoginListener implements ResponseCallback {

    final AccountManager accountManager;

    AutoLoginListener(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public void onResponse(String url, int statusCode, Object rawResponse, int responseId, Request request, Map<String, String> headers) {
        Logger.info("AccountManager", "GetUserInfoListener onResponse state:" + statusCode);
        if (rawResponse != null) {
            Response<UserInfo> response = (Response<UserInfo>) rawResponse;
            if (response.isSuccess()) {
                accountManager.saveUserInfo(response.data);
                // Saving first makes the new info visible to listeners and getters before the
                // login broadcast goes out; a failed or null response changes nothing.
                accountManager.onLoginStateChanged(true, true);
            }
        }
    }
}
