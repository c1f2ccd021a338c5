package com.quatatec.finance.core.span;

import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.ui.other.UpdateActivity;

/**
 * Shows the server message from an MF9998 response; the response is held until the task runs.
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
        UpdateActivity.showDialog(BaseApplicationProxy.getApplicationContext(), this.response.message, "我知道了", null);
    }
}
