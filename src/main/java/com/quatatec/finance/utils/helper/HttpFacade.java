/*
 * Static entry point for the HTTP layer. init stores an HttpFacadeOption, applies its settings,
 * chooses a cache controller and hands the executor and cache to RequestDispatcher; doGet and
 * doPost then forward requests to that dispatcher. The session, auto-token, cookie and web-token
 * methods delegate to SessionManager, using the application context from BaseApplicationProxy.
 * Getters read the stored option and fall back to defaults when none is stored. ServerTime tracks
 * server time as an offset from elapsed realtime.
 */
package com.quatatec.finance.utils.helper;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.quatatec.finance.core.prefs.SecurePrefs;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.constants.AppConfig;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.RequestDispatcher;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.utils.http.session.SessionManager;
import com.quatatec.finance.utils.http.request.OkHttpRequestExecutor;
import com.quatatec.finance.utils.http.request.RequestExecutor;
import com.quatatec.finance.utils.helper.cache.CacheManager;
import com.quatatec.finance.utils.helper.cache.RequestFilter;

import java.util.Map;

/**
 * 门面，帮助外面统一使用
 */
public class HttpFacade {
    private static final String TAG = HttpFacade.class.getSimpleName();
    /**
     * Shared by every static method; written only by init and initForWeb.
     */
    private static HttpFacadeOption sHttpFacadeOption;
    /**
     * Written only by init and only logged by getRequestFilter.
     */
    private static boolean isInit = false;

    public HttpFacade() {
    }

    public static void init(HttpFacadeOption option) {
        if (option == null) {
            return;
        }
        // Stored before the context check, so with a null context the getters still see the
        // option, but the dispatcher is not set up and isInit stays false.
        sHttpFacadeOption = option;

        Context context = option.context;
        if (context == null) {
            return;
        }
        RequestExecutor executor = option.iRequester;
        // Falls back to an OkHttp-based executor when the option supplies none.
        if (option.iRequester == null) {
            executor = new OkHttpRequestExecutor();
        }

        AppConfig.SettingsHolder settings = null;
        settings.enabled = option.appValidateHttpsCa;
        settings.whitelist = option.appTrustCaStr;
        AppConfig.environmentName = option.httpHeaderAppType;
        // Overwrites any cache controller already on the option. With caching off,
        // DefaultCacheController makes isCache return false and clearOldCache do nothing;
        // ApiCacheController is given the application context, not option.context.
        if (!option.apiCacheEndble) {
            option.iCacheController = new DefaultCacheController();
        } else {
            option.iCacheController = new ApiCacheController(BaseApplicationProxy.getApplicationContext());
        }
        SessionManager.getInstance().setWebToken(option.serverUrl);
        // The dispatcher receives the same cache controller that isCache and clearOldCache reach
        // through the stored option.
        RequestDispatcher.getInstance().init(context, executor, option.iCacheController);
        isInit = true;
    }

    /**
     * Stores the option and web token only. The dispatcher and cache controller are not set here,
     * so unless init ran, isCache returns false and clearOldCache does nothing.
     */
    public static void initForWeb(HttpFacadeOption option) {
        if (option == null) {
            return;
        }
        sHttpFacadeOption = option;
        SessionManager.getInstance().setWebToken(option.serverUrl);
    }

    public static String getServerUrl() {
        if (sHttpFacadeOption != null) {
            return sHttpFacadeOption.serverUrl;
        }
        // Returned only while no option is stored; after that the option's serverUrl is returned
        // even when it is null.
        return "https://m.lender.example:8477";
    }

    public static HttpFacadeOption getHttpFacadeOption() {
        return sHttpFacadeOption;
    }

    public static String getChannelId() {
        HttpFacadeOption ho = getHttpFacadeOption();
        if (ho == null) {
            return "";
        }

        // Both a null and an empty channel id give "".
        if (TextUtils.isEmpty(ho.mChanneId)) {
            return "";
        } else {
            return ho.mChanneId;
        }
    }

    public static RequestFilter getRequestFilter() {
        Logger.debug(TAG, "isinit" + isInit);
        HttpFacadeOption ho = getHttpFacadeOption();
        // Each call creates a new filter through the class's no-argument constructor. If
        // instantiation throws, the error is printed and a DefaultRequestFilter is returned
        // instead.
        if (ho != null && ho.iRequestFilterClass != null) {
            Class filterClass;
            try {
                filterClass = ho.iRequestFilterClass;
                return (RequestFilter) filterClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return new DefaultRequestFilter();
    }

    public static boolean isCache(Map<String, String> headers) {
        if (sHttpFacadeOption == null || sHttpFacadeOption.iCacheController == null) {
            return false;
        }
        return sHttpFacadeOption.iCacheController.isCache(headers);
    }

    public static void clearOldCache() {
        if (sHttpFacadeOption == null || sHttpFacadeOption.iCacheController == null) {
            return;
        }
        sHttpFacadeOption.iCacheController.clearOldCache();
    }

    public static String getSession() {
        return SessionManager.getInstance().getSession();
    }

    public static void setSession(String session, boolean force) {
        Application app = BaseApplicationProxy.getApplicationContext();
        // Without an application context the session is not stored.
        if (app != null) {
            SessionManager.getInstance().setSessionValue(app, session, force);
        }
    }

    public static void setSession(Map<String, String> headers, boolean force) {
        Application app = BaseApplicationProxy.getApplicationContext();
        if (app != null) {
            SessionManager.getInstance().setSessionFromHeaders(app, headers, force);
        }
    }

    public static void setAutoToken(String autoToken, boolean force) {
        Application app = BaseApplicationProxy.getApplicationContext();
        SessionManager.getInstance().setAutoToken(app, autoToken, force);
    }

    public static String getAutoToken() {
        Application app = BaseApplicationProxy.getApplicationContext();
        return SessionManager.getInstance().getAutoToken(app);
    }

    public static String getImageSessionId() {
        return SessionManager.getInstance().getPersistentSession();
    }

    public static String createCookie(boolean autoToken, boolean checkAutoToken) {
        Application app = BaseApplicationProxy.getApplicationContext();
        // Returns null when there is no application context.
        return app == null ? null : SessionManager.getInstance().createCookie(app, autoToken, checkAutoToken);
    }

    /**
     * 发送请求
     */
    public static void doGet(Request request) {
        // Depends on the dispatcher having been set up by init.
        RequestDispatcher.getInstance().get(request);
    }

    /**
     * 发送请求(POST)
     */
    public static void doPost(Request request) {
        RequestDispatcher.getInstance().post(request);
    }

    /**
     * 发送请求(POST)
     */
    public static void doPost(Request request, String jsonStr) {
        RequestDispatcher.getInstance().post(request, jsonStr);
    }

    /**
     * 发送请求(POST)
     */
    public static void doPost(Request request, Object params) {
        RequestDispatcher.getInstance().post(request, params);
    }

    public static void doPost(Request request, Map<String, String> params) {
        RequestDispatcher.getInstance().post(request, params);
    }

    /**
     * 发送请求(POST)
     */
    public static void doPost(Request request, byte[] buffer) {
        RequestDispatcher.getInstance().post(request, buffer);
    }

    public static String getWebAccessToken(String url) {
        return getWebAccessToken(url, true);
    }

    public static String getWebAccessToken(String url, boolean session) {
        return SessionManager.getInstance().getWebAccessToken(url, session);
    }

    /**
     * The argument is the default returned when the "cross_user" preference has not been stored
     * yet.
     */
    public static boolean getWebAccessUserLogined(boolean cross_user) {
        Context mContext = BaseApplicationProxy.getApplicationContext();
        SecurePrefs mPrefs = new SecurePrefs(mContext);
        return mPrefs.getBoolean("cross_user", cross_user);
    }

    public static void setWebAccessUserLogined(boolean loginned) {
        Context mContext = BaseApplicationProxy.getApplicationContext();
        SecurePrefs mPrefs = new SecurePrefs(mContext);
        // Writes the same "cross_user" key that getWebAccessUserLogined reads.
        mPrefs.putBoolean3("cross_user", loginned);
    }

    /**
     * Cache used when API caching is disabled: nothing is saved or replayed, and no response is
     * flagged as cached.
     */
    private static class DefaultCacheController implements CacheManager {
        private DefaultCacheController() {
        }

        public boolean isCache(Map<String, String> headers) {
            return false;
        }

        public void clearOldCache() {
        }

        public void responseCache(Request request) {
        }

        public void saveDateAsCache(Object result, Request request, Map<String, String> headers) {
        }
    }

    public static class DefaultRequestFilter implements RequestFilter {
        public DefaultRequestFilter() {
        }

        /**
         * Wraps the listener so that a null listener is tolerated and responses are dropped
         * without throwing.
         */
        public ResponseCallback filter(ResponseCallback listener) {
            return new ResponseCallback() {
                public void onResponse(String url, int requestId, Object result, int resultCode, Request request, Map<String, String> headers) {
                    if (listener != null) {
                        listener.onResponse(url, requestId, result, resultCode, request, headers);
                    }

                }
            };
        }
    }

    /**
     * Builder-style settings; each setter returns this so calls can be chained. HttpFacade reads
     * the private fields directly as the enclosing class.
     */
    public static class HttpFacadeOption {
        public String serverUrl;
        private String mChanneId;
        private boolean apiCacheEndble;
        private Context context;
        private String httpHeaderAppType;
        private RequestExecutor iRequester;
        private Class<? extends RequestFilter> iRequestFilterClass;
        /**
         * Has no setter; init always replaces it based on apiCacheEndble.
         */
        private CacheManager iCacheController;
        public String[] appTrustCaStr;
        public boolean appValidateHttpsCa;

        public HttpFacadeOption() {
        }

        public HttpFacadeOption setServerUrl(String url) {
            serverUrl = url;
            return this;
        }

        public HttpFacadeOption setContext(Context context) {
            this.context = context;
            return this;
        }

        public HttpFacadeOption setChannelId(String channelId) {
            mChanneId = channelId;
            return this;
        }

        public HttpFacadeOption setRequester(RequestExecutor requester) {
            iRequester = requester;
            return this;
        }

        public HttpFacadeOption setApiCacheEnable(boolean enable) {
            apiCacheEndble = enable;
            return this;
        }

        public HttpFacadeOption setHttpHeaderAppType(String type) {
            httpHeaderAppType = type;
            return this;
        }

        public HttpFacadeOption setRequestFilterClass(Class<? extends RequestFilter> clzz) {
            iRequestFilterClass = clzz;
            return this;
        }

        public HttpFacadeOption setAppValidateHttpsCa(boolean validate) {
            this.appValidateHttpsCa = validate;
            return this;
        }

        public HttpFacadeOption setAppTrustCaStr(String[] appTrustCaStr) {
            this.appTrustCaStr = appTrustCaStr;
            return this;
        }
    }

    /**
     * Estimates the current server time from a single sync point.
     */
    public static class ServerTime {
        public static volatile long STime;
        public static volatile long SStartTime;

        public ServerTime() {
        }

        public static synchronized long getServerTime() {
            // Example: setServerTime(1000000) called at elapsedRealtime 5000, then read at
            // elapsedRealtime 8000, returns 1003000. Until a time is set (STime is 0), the device
            // wall clock is returned. Elapsed realtime keeps the estimate independent of later
            // changes to the device clock.
            return STime == 0L ? System.currentTimeMillis() : STime + SystemClock.elapsedRealtime() - SStartTime;
        }

        /**
         * Synchronized with the getter so it never sees a new STime paired with the old
         * SStartTime.
         */
        public static synchronized void setServerTime(long time) {
            STime = time;
            SStartTime = SystemClock.elapsedRealtime();
        }
    }
}
