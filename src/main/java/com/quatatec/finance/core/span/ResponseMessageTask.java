package com.quatatec.finance.core.span;

import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.ui.user.login.TokenInvalidActivity;

/**
 * Shows the server message from an MF9998 response on the token-invalid screen (log in again or
 * not); the response is held until the task runs.
 */
class ResponseMessageTask implements Runnable {
    final SessionResponseFilter owner;
    final Response response;

    ResponseMessageTask(SessionResponseFilter owner, Response response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        TokenInvalidActivity.start(BaseApplicationProxy.getApplicationContext(), this.response.message);
    }
}
