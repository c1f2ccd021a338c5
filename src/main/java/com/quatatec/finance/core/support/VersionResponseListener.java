/*
 * Handles the version check response: success needs HTTP 200 and a non-null Response that reports
 * success.
 */
package com.quatatec.finance.core.support;

import com.quatatec.finance.core.api.model.CheckVersion;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.net.HttpURLConnection;
import java.util.Map;

class VersionResponseListener implements ResponseCallback {
    final VersionChecker versionChecker;

    VersionResponseListener(VersionChecker versionChecker) {
        this.versionChecker = versionChecker;
    }

    @Override
    public void onResponse(String url, int statusCode, final Object result,
                           int cacheState, Request r, Map<String, String> headers) {
        boolean isSuccess = statusCode == HttpURLConnection.HTTP_OK && result != null && ((Response)
                result).isSuccess();

        Logger.e(VersionChecker.TAG, "requestVersionCheck onResponse 网络请求结果: " + isSuccess);
        // Runs on every response and before handleVersion, so UpdateManager clears
        // requestInProgress even when the body reports failure.
        if (versionChecker.statusListener != null) {
            versionChecker.statusListener.onCheckResult(statusCode, isSuccess);
        }

        if (isSuccess) {
            // response.data must be a CheckVersion; null data is dropped by handleVersion.
            Response response = (Response) result;
            CheckVersion checkVersion = (CheckVersion) response.data;
            versionChecker.handleVersion(checkVersion, versionChecker.isAutoCheck);
        }
    }
}
