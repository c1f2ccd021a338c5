/*
 * Sits in front of another response callback: filter stores the next callback and returns itself,
 * and each response is checked for session problems before being passed on. An SSL error logs a
 * logged-in user out and shows an error dialog. A Response object with OK status refreshes the
 * session from the headers, then either reacts to session error codes on the main looper or
 * records the server time.
 */
package com.quatatec.finance.core.span;

import android.os.Handler;

import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.ui.user.login.GestureLockActivity;
import com.quatatec.finance.utils.helper.cache.RequestFilter;
import com.quatatec.finance.utils.helper.HttpFacade;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.RequestDispatcher;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.Map;

/**
 * 1) session过期,需要给与提示然后登出
 * 2) 登陆后session过期
 */
public class SessionResponseFilter implements ResponseCallback, RequestFilter {

    private static final String TAG = SessionResponseFilter.class.getSimpleName();
    ResponseCallback next;

    @Override
    public void onResponse(String url, int statusCode, Object response,
                           int tag, Request request, Map<String, String> responseHeader) {
        if (handleSessionResponse(url, statusCode, response, tag,
                request, responseHeader)) {
            response = null;
            statusCode = 1;
        }
        // Nothing is forwarded until filter has been called with a callback.
        if (next != null) {
            next.onResponse(url, statusCode, response, tag, request, responseHeader);
        }
    }

    private boolean handleSessionResponse(String url, int statusCode, Object response,
                                          int tag, Request request, Map<String, String> responseHeader) {
        if (statusCode == RequestDispatcher.STATE_SSL_ERROR) {//网络等问题导致异常
            if (AccountManager.getInstance().isLogin()) {
                AccountManager.getInstance().logoutAndBroadcast(false, next);
            }
            new Handler(BaseApplicationProxy.getApplicationContext().getMainLooper()).post(new SslErrorToast(this));
            return false;
        } else if (statusCode == HTTP_OK && response != null
                && response instanceof Response) {
            // Session headers are saved for every OK Response, whether it succeeded or failed.
            HttpFacade.setSession(responseHeader, false);
            Response res = (Response) response;
            if (!res.isSuccess() && res.code != null) {
                if ("MF9999".equals(res.code)) {
                    // The timeout is handled only for a logged-in user and not while the gesture
                    // lock screen is alive.
                    if (AccountManager.getInstance().isLogin() && !GestureLockActivity.isAlive()) {
                        new Handler(BaseApplicationProxy.getApplicationContext().getMainLooper()).post(new LoginTimeoutTask(this));
                    }
                } else if ("MF9998".equals(res.code)) {
                    // The token-invalid broadcast goes out at once, while the message screen waits
                    // for the main looper.
                    AccountManager.getInstance().broadcastTokenInvalid();
                    new Handler(BaseApplicationProxy.getApplicationContext().getMainLooper()).post(new ResponseMessageTask(this, res));
                }
            } else {
                // Reached when the response succeeded or when it failed without a code, so both
                // cases update the server time.
                HttpFacade.ServerTime.setServerTime(res.serverTime);
            }
        }
        return false;
    }

    @Override
    public ResponseCallback filter(ResponseCallback cb) {
        next = cb;
        return this;
    }
}
