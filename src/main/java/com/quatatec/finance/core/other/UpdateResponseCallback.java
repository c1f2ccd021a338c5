package com.quatatec.finance.core.other;

import com.quatatec.finance.core.api.model.CheckVersion;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Answer of the version check: reports the status to the update listener first, then hands a
 * successful CheckVersion to the controller.
 */
class UpdateResponseCallback implements ResponseCallback {
    final UpdateCheckController controller;

    UpdateResponseCallback(UpdateCheckController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(String url, int statusCode, Object result, int tag, Request request,
                           Map<String, String> headers) {
        boolean isSuccess = statusCode == HttpURLConnection.HTTP_OK && result != null
                && ((Response) result).isSuccess();
        if (controller.updateListener != null) {
            controller.updateListener.onStateChanged(statusCode, isSuccess);
        }
        if (isSuccess) {
            CheckVersion checkVersion = (CheckVersion) ((Response) result).data;
            controller.handleVersion(checkVersion, controller.autoCheck);
        }
    }
}
