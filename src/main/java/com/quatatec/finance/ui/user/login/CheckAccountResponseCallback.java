/*
 * Receives the HTTP response of the account check and hands only the result body to a
 * CheckAccountResultRunnable on the owning activity's UI thread; the URL, status code, id, request
 * and headers are ignored.
 */
package com.quatatec.finance.ui.user.login;

import java.util.Map;

import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

class CheckAccountResponseCallback implements ResponseCallback {
    final CheckAccountActivity owner;
    CheckAccountResponseCallback(CheckAccountActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String url, int statusCode, Object result, int id, Request request, Map<String, String> headers) {
        owner.runOnUiThread(new CheckAccountResultRunnable(this, result));
    }
}
