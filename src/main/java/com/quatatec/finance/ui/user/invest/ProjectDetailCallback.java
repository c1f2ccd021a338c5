package com.quatatec.finance.ui.user.invest;

import java.util.Map;

import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

/**
 * Receives the holding detail, which may arrive off the UI thread, and hands it to the UI thread.
 */
class ProjectDetailCallback implements ResponseCallback {
    final UserCurrentProjectActivity activity;

    ProjectDetailCallback(UserCurrentProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String url, int state, Object result, int type, Request request, Map<String, String> headers) {
        // url, type, request and headers are dropped; only state and result cross to the UI
        // thread.
        activity.runOnUiThread(new ProjectDetailTask(activity, state, result));
    }
}
