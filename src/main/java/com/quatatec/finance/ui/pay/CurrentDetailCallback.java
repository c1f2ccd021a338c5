package com.quatatec.finance.ui.pay;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.Map;

/**
 * Answer to the withdraw page's detail reload: shows the detail, or the error view with the
 * server message (the network-off text when there is no connection).
 */
class CurrentDetailCallback implements ResponseCallback {

    final CurrentProjectWithdrawActivity activity;

    CurrentDetailCallback(CurrentProjectWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String url, final int state, final Object result, int mode,
                           final Request request, Map<String, String> headers) {
        // The response may arrive off the UI thread, so handling is moved onto it before any view
        // is touched.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handle(state, result, request);
            }
        });
    }

    void handle(int state, Object result, Request request) {
        // Answers for a finishing page or a request already marked finished are dropped.
        if (activity.isFinishing() || request.isFinished()) {
            return;
        }
        // Any state other than 200, or a null body, goes to the branch without a server message.
        if (state == 200 && result != null) {
            Response response = (Response) result;
            // A success with no data is shown as an error too.
            if (response.isSuccess() && response.data != null) {
                activity.getContentDelegate().showContent();
                activity.showDetail(response.data);
            } else {
                activity.getContentDelegate().showError(response.message);
            }
        } else {
            // Stays null while the network is up, so the error view then gets no text from here.
            String tipMsg = null;
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                tipMsg = activity.getString(R.string.err_net_tip);
            }
            activity.getContentDelegate().showError(tipMsg);
        }
    }
}
