/*
 * Logs whether a request made for PageRetentionStats succeeded; the outcome is not stored or
 * passed on.
 */
package com.quatatec.finance.core.support;

import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.net.HttpURLConnection;
import java.util.Map;

class SimpleResponseListener implements ResponseCallback {
    final PageRetentionStats target;

    SimpleResponseListener(PageRetentionStats target) {
        this.target = target;
    }

    @Override
    public void onResponse(String url, int statusCode, Object result,
                           int cacheState, Request r, Map<String, String> headers) {
        // Success needs HTTP 200, a result that is a Response reporting success, and non-null
        // data; a result of another type would fail the cast.
        boolean isSuc = statusCode == HttpURLConnection.HTTP_OK
                && result != null
                && ((Response) result).isSuccess()
                && ((Response) result).data != null;
        Logger.d(PageRetentionStats.TAG, "onResponse:" + isSuc);
    }
}
