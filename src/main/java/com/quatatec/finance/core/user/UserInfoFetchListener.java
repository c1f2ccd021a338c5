/*
 * Common reply handler for AccountManager.fetchUserInfo: it saves user info from a successful
 * response, then forwards every response, including failed and null ones, to the optional
 * callback.
 */
package com.quatatec.finance.core.user;

import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.Map;

class UserInfoFetchListener implements ResponseCallback {

    final AccountManager accountManager;
    final ResponseCallback callback;

    UserInfoFetchListener(AccountManager accountManager, ResponseCallback callback) {
        this.accountManager = accountManager;
        this.callback = callback;
    }

    @Override
    public void onResponse(String url, int statusCode, Object rawResponse, int responseId, Request request, Map<String, String> headers) {
        Logger.info("AccountManager", "GetUserInfoListener onResponse state:" + statusCode);
        if (rawResponse != null) {
            Response<UserInfo> response = (Response<UserInfo>) rawResponse;
            if (response.isSuccess()) {
                // Saving before forwarding lets the callback, e.g. LoginResponseListener, read the
                // new info; a success carrying null data saves null and notifies listeners with
                // it.
                accountManager.saveUserInfo(response.data);
            }
        }

        if (callback != null) {
            callback.onResponse(url, statusCode, rawResponse, responseId, request, headers);
        }
    }
}
