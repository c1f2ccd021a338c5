/*
 * Receives the response of the dialog activity's request and moves the status code and result onto
 * the UI thread inside a UiThreadResponseRunnable; the other arguments are dropped.
 */
package com.quatatec.finance.ui.user.login;

import java.util.Map;

import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

class UiThreadResponseCallback implements ResponseCallback {
    final AccountCheckDialogAct owner;
    UiThreadResponseCallback(AccountCheckDialogAct owner) {
        this.owner = owner;
    }
    @Override
    public void onResponse(String url, int statusCode, Object result, int id, Request request, Map<String, String> headers) {
        owner.runOnUiThread(new UiThreadResponseRunnable(this, statusCode, result));
    }
}
