/*
 * Receives the reply to a password login. On success it stores the returned auto token and user
 * info, marks the manager logged in, sends LOGIN_OK_ACTION and then refetches user info, passing
 * the caller's callback on to a LoginResponseListener. On failure it hands the response straight
 * to the caller and reports a failed login. Either way the caller's callback is reached once.
 */
package com.quatatec.finance.core.user;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.quatatec.finance.core.R;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.Map;

class LoginListener implements ResponseCallback {

    final AccountManager accountManager;
    final ResponseCallback callback;

    LoginListener(AccountManager accountManager, ResponseCallback callback) {
        this.accountManager = accountManager;
        this.callback = callback;
    }

    boolean handleResponse(String url, int statusCode, Object rawResponse, int responseId, Request request, Map<String, String> headers) {
        boolean isOk = false;
        if (rawResponse == null || !((Response<UserInfo>) rawResponse).isSuccess()) {
            if (callback != null) {
                callback.onResponse(url, statusCode, rawResponse, responseId, request, headers);
            }
        } else {
            boolean lastTaskIsAutoLogin = false;
            Response<UserInfo> response = (Response<UserInfo>) rawResponse;
            // Clearing first means a success without data leaves the token empty. With data, the
            // token's isAutoToken flag is that user's persisted gesture switch, which is true when
            // never set.
            accountManager.setAutoToken("");
            if (response.data != null) {
                lastTaskIsAutoLogin = new UserPreference().isGestureLockOn(BaseApplicationProxy.getApplicationContext(), (response.data).userName);
                accountManager.setAutoToken((response.data).autoToken, lastTaskIsAutoLogin);
            }
            // Assigned directly, so listeners are not notified and nothing is persisted here; both
            // happen when the follow-up fetch succeeds and UserInfoFetchListener calls
            // saveUserInfo.
            accountManager.userInfo = response.data;
            isOk = true;
        }

        return isOk;
    }

    @Override
    public void onResponse(String url, int statusCode, Object rawResponse, int responseId, Request request, Map<String, String> headers) {
        if (handleResponse(url, statusCode, rawResponse, responseId, request, headers)) {
            accountManager.loggedIn = true;

            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(BaseApplicationProxy.getApplicationContext());
            Intent intent = new Intent(AccountManager.LOGIN_OK_ACTION);
            localBroadcastManager.sendBroadcast(intent);
            BaseApplicationProxy.getApplicationContext().sendBroadcast(intent, BaseApplicationProxy.getApplicationContext().getString(R.string.permission));

            accountManager.fetchUserInfo(accountManager.new LoginResponseListener(callback));
        } else {
            accountManager.onLoginStateChanged(false, false);
        }
    }
}
