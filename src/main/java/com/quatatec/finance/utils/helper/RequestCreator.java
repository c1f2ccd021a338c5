/*
 * Creates Requests for a callback: the listener is wrapped by the request filter configured in
 * HttpFacade, and the request gets a cookie from HttpFacade and the app's user-agent string, built
 * through a ResponseBuilder from RequestFactory.
 */
package com.quatatec.finance.utils.helper;

import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.utils.DeviceManager;
import com.quatatec.finance.utils.helper.cache.ResponseBuilder;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.RequestFactory;
import com.quatatec.finance.utils.http.ResponseCallback;

public class RequestCreator {
    private static final String TAG = "XNRequestCreator";

    public static Request create(ResponseCallback listener) {
        return create(listener, false);
    }

    /**
     * The flag is passed on as checkSession, with checkAutoToken set to false.
     */
    public static Request create(ResponseCallback listener, boolean autoToken) {
        return create(listener, autoToken, false);
    }

    public static Request create(ResponseCallback listener, boolean checkSession, boolean checkAutoToken) {
        ResponseBuilder builder = RequestFactory.create();
        // null when no application context is available.
        String cookie = HttpFacade.createCookie(checkSession, checkAutoToken);
        String referer = DeviceManager.getAppUserAgent(BaseApplicationProxy.getApplicationContext());
        // A new filter instance wraps the listener on every call.
        return builder.build(HttpFacade.getRequestFilter().filter(listener), cookie, referer);
    }

    /**
     * Same as create(listener, true): session checked, auto-token not.
     */
    public static Request createWithSession(ResponseCallback listener) {
        return create(listener, true);
    }
}
