package com.quatatec.finance.ui.user.userinfo;

import java.util.Map;

import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

/**
 * Handles the logout reply; any reply counts as a finished logout.
 */
class LogoutCallback implements ResponseCallback {
    final UserInfoActivity activity;

    LogoutCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String url, int code, Object response, int flag, Request request, Map<String, String> headers) {
        activity.runOnUiThread(new LogoutDoneTask(activity));
    }
}
