/*
 * Passes the booking request's response object to VipBookResponseRunnable on the UI thread; the
 * URI, status code, result code, request and headers are not used.
 */
package com.quatatec.finance.ui.user.account2;

import java.util.Map;

import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.utils.http.Request;

class VipBookRequestCallback implements ResponseCallback {
    final VipBookActivity activity;

    VipBookRequestCallback(VipBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String reqURI, int statusCode, Object response, int resultCode, Request request, Map<String, String> headers) {
        activity.runOnUiThread(new VipBookResponseRunnable(this, response));
    }
}
