/*
 * Receives the network callback for a sign-on query and posts a SignOnTask with the action code,
 * result and request onto the controller's Handler. The result is therefore handled on that
 * handler's thread rather than the callback's.
 */
package com.quatatec.finance.core.signon;

import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.Map;

class SignOnResponseHandler implements ResponseCallback {

    final SignOnController controller;

    SignOnResponseHandler(SignOnController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(String url, int action, Object result, int count,
            Request request, Map<String, String> extra) {
        controller.handler.post(new SignOnTask(SignOnResponseHandler.this,
                controller.activity, action, result, request));
    }
}
