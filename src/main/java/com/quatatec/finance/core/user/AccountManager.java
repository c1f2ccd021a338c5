/*
 * Keeps the signed-in user's state as one process-wide instance: the cached UserInfo, the
 * in-memory login flag, per-user gesture-lock switches and the gesture key, while the session and
 * the auto-login token are held by HttpFacade. Password login goes through UserApi2 to
 * LoginListener, which stores the token and then refetches user info through UserInfoFetchListener
 * and LoginResponseListener before onLoginStateChanged broadcasts the result; token-based auto
 * login goes through AutoLoginListener instead. User info is persisted as encrypted JSON only
 * while an auto token exists, and getUserInfo2 lazily reloads it from there, so many getters and
 * static checks depend on that method. Logout clears all of this and announces it with local and
 * permission-guarded system broadcasts. A Handler on the main looper drives a 20-minute heartbeat
 * that asks AutoLoginCallback to recheck the token.
 */
package com.quatatec.finance.core.user;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.R;
import com.quatatec.finance.core.RequestRetryManager;
import com.quatatec.finance.core.api.UserApi2;
import com.quatatec.finance.core.api.model.AutoToken;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.prefs.SecurePrefs;
import com.quatatec.finance.core.prefs.SpHelper;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.PushHelper;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.utils.helper.HttpFacade;
import com.quatatec.finance.utils.CustomerStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户帐户管理类，用来处理用户登录、设置、获取用户信息等操作。
 */
@NBSInstrumented
public class AccountManager {

    public static final String LOGOUT_ACTION = "com.quatatec.finance.logout";

    /**
     * Logout intents carry LOGOUT_EXTRA set to true and LOGOUT_CLEAR_EXTRA set to the clear flag
     * passed to logoutAndBroadcast.
     */
    public static final String LOGOUT_EXTRA = "logout";
    public static final String LOGOUT_CLEAR_EXTRA = "logout_clear";

    /**
     * LOGIN_ACTION carries IS_AUTO_LOGIN_EXTRA and IS_LOGIN_OK_EXTRA from broadcastLoginState;
     * LOGIN_OK_ACTION is sent with no extras by LoginListener as soon as the password step
     * succeeds, before user info is refetched.
     */
    public static final String LOGIN_ACTION = "com.quatatec.finance.login";
    public static final String LOGIN_OK_ACTION = "com.quatatec.finance.login.ok";

    public static final String IS_AUTO_LOGIN_EXTRA = "isAutoLogin";

    public static final String IS_LOGIN_OK_EXTRA = "isLoginOK";

    public static final String COOKIE_KEY = "cookie";

    /**
     * Sent only through the local broadcast manager, by broadcastTokenInvalid.
     */
    public static final String TOKEN_INVALID_ACTION = "com.quatatec.finance.tokenInvalid";

    private static final String TAG = "AccountManager";
    private static volatile AccountManager instance;
    /**
     * A user's gesture key is stored in SecurePrefs under this prefix followed directly by the
     * user name, e.g. user "a" uses GESTURE_KEYa.
     */
    private static final String GESTURE_KEY_PREFIX = "GESTURE_KEY";

    /**
     * 自动登录钩子
     */
    RequestRetryManager.RetryHandler autoLoginCallback;

    /**
     * Set once a load has been attempted or a value saved, so getUserInfo2 reads the persisted
     * JSON at most once per instance, even when that read finds nothing.
     */
    private boolean userInfoLoaded = false;
    /**
     * 用户信息
     */
    UserInfo userInfo;

    /**
     * 定时检查请求接口的任务
     */
    Runnable heartBeatTask;

    /**
     * 手势解锁开启标识
     */
    HashMap<String, Boolean> gestureLockStates = new HashMap<>();
    /**
     * 是否已经登陆
     */
    boolean loggedIn = false;

    /**
     * saveUserInfo notifies these in registration order on every call, including saves of null;
     * addUserInfoListener skips null and duplicates.
     */
    private List<UserInfoListener> userInfoListeners = new ArrayList<>();

    /**
     * 手势密码密钥
     */
    private String gestureKey = null;

    // 是否已登录的缓存
    private volatile Boolean loggedInCache = null;

    public interface LoginType {
        static final int TYPE_FIRST = 1;
        static final int TYPE_SECOND = 2;
        static final int TYPE_THIRD = 3;
    }

    /**
     * 心跳检测间隔时间
     */
    private static final int HEARTBEAT_INTERVAL = 1000 * 60 * 20;

    /**
     * The application context must already exist at the first getInstance(), because the Handler
     * is bound to its main looper; every heartbeat runnable posted to it therefore runs on the
     * main thread.
     */
    private AccountManager() {
        autoLoginCallback = new AutoLoginCallback(this);
        handler = new Handler(BaseApplicationProxy.getApplicationContext().getMainLooper());
    }

    /**
     * 获得 AccountManager实例
     *
     * @return AccountManager实例
     */
    public static synchronized AccountManager getInstance() {
        // After clearInstance the next call builds a fresh instance, starting with empty caches
        // and loggedIn false.
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    Handler handler;

    /**
     * Shared end point of password, auto and fetch-driven logins. Success sets loggedIn, writes -1
     * under key_gesture_un_lock_no and re-applies the current session as an app-user session.
     * Failure drops the cached gesture-lock switches, so isGestureLockOn rereads preferences. Both
     * paths broadcast the result.
     */
    void onLoginStateChanged(boolean isOk, boolean isAutoLogin) {
        if (isOk) {
            loggedIn = true;
            SpHelper.edit().putInt("key_gesture_un_lock_no", -1).commit();

            setSession(getSession(), true);
        } else {
            gestureLockStates.clear();
            loggedIn = false;
        }

        broadcastLoginState(isOk, isAutoLogin);
    }

    /**
     * True when no user info is loaded, when ageRequire is false, or when idType is anything other
     * than 1; only a loaded user with ageRequire set and idType 1 yields false.
     */
    public static boolean isAgeRequirementMet() {
        UserInfo userInfo = getInstance().getUserInfo2();
        return userInfo == null ||
                !userInfo.ageRequire ||
                userInfo.idType != 1;
    }


    /**
     * 是否实名认证
     */
    public static boolean isRealNameVerified() {
        UserInfo userInfo = getInstance().getUserInfo2();
        // No loaded user info counts as not verified.
        return userInfo == null ? false : userInfo.hasRealName;
    }

    /**
     * 存管密码是否开通
     */
    public static boolean hasDepositTransPassword() {
        UserInfo userInfo = getInstance().getUserInfo2();
        return userInfo != null && userInfo.hasDepositTransPassword;
    }

    /**
     * 存管银行账号是否开通
     */
    public static boolean isDepositOpened() {
        UserInfo userInfo = getInstance().getUserInfo2();
        return userInfo != null && userInfo.depositOpenStatus == 1;
    }

    /**
     * 是否已经创建了 XN 类型的存管银行账户
     */
    public static boolean hasXnBankAccount() {
        // Returns on the first bank account whose type is XN and whose cardStatus is 0 or 5; no
        // user info or a null account list gives false.
        UserInfo userInfo = getInstance().getUserInfo2();
        if (userInfo != null && userInfo.bankAccounts != null) {
            for (UserInfo.UserBankInfo ui : userInfo.bankAccounts) {
                if ("XN".equals(ui.accountType)
                        && (
                        ui.cardStatus == 0
                                || ui.cardStatus == 5
                )
                        ) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as hasXnBankAccount, but it matches accounts of type NEO_DEPOSIT.
     */
    public static boolean hasNeoDepositAccount() {
        UserInfo userInfo = getInstance().getUserInfo2();
        if (userInfo != null && userInfo.bankAccounts != null) {
            for (UserInfo.UserBankInfo ui : userInfo.bankAccounts) {
                if ("NEO_DEPOSIT".equals(ui.accountType)
                        && (
                        ui.cardStatus == 0
                                || ui.cardStatus == 5
                )
                        ) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 清除AccountManager实例
     */
    public synchronized static void clearInstance() {
        instance = null;
    }

    /**
     * Start and stop are posted to the main-looper handler rather than run inline, so
     * heartBeatTask is read and written only on that thread.
     */
    private void startHeartBeat() {
        Logger.info(TAG, "startHeartBeat");
        handler.post(new HeartBeatStarter(this));
    }

    private void stopHeartBeat() {
        Logger.info(TAG, "stopHeartBeat");
        handler.post(new HeartBeatStopper(this));
    }

    /**
     * Saves the given info and then asks the server again; UserInfoFetchListener saves the
     * refreshed result a second time.
     */
    public void setUserInfo(UserInfo userInfo) {
        setUserInfoAndRefresh(userInfo, true);
    }

    /**
     * Order matters: the info must be saved before setGestureKey(null, true), which removes the
     * stored gesture key only when user info is present, and before getUserName() keys the
     * gesture-lock entry. The save argument is used as the auto token, applied with isAutoToken
     * false. The login is then broadcast and the info refetched with no caller callback.
     */
    public void login(UserInfo userInfo, String save) {
        setUserInfoAndRefresh(userInfo, false);
        setGestureKey(null, true);
        gestureLockStates.put(getUserName(), false);
        setAutoToken(save, false);
        onLoginStateChanged(true, false);
        fetchUserInfo(null);
    }

    /**
     * 设置获取到的用户信息
     *
     * @param userInfo 用户信息
     * @param refresh  是否重新获取用户信息
     */
    public void setUserInfoAndRefresh(UserInfo userInfo, boolean refresh) {
        saveUserInfo(userInfo);
        if (refresh) {
            fetchUserInfo(null);
        }
    }

    /**
     * 增加UserInfo更改监听
     *
     * @param userInfoListener 监听器
     */
    public void addUserInfoListener(UserInfoListener userInfoListener) {
        if (userInfoListener != null && !userInfoListeners.contains(userInfoListener)) {
            userInfoListeners.add(userInfoListener);
        }
    }

    /**
     * 注销
     *
     * @param callback 回调函数
     */
    public void logout(ResponseCallback callback) {
        logoutAndBroadcast(Boolean.TRUE, callback);
    }

    /**
     * 注销并发送广播
     *
     * @param clear             是否清除数据
     * @param responseCallback  回调函数
     */
    public void logoutAndBroadcast(Boolean clear, ResponseCallback responseCallback) {
        // clearAll runs before the broadcasts, so receivers already see the cleared state.
        loggedIn = false;
        clearAll();

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(BaseApplicationProxy.getApplicationContext());
        Intent intent = new Intent(LOGOUT_ACTION);
        intent.putExtra(LOGOUT_EXTRA, true);
        intent.putExtra(LOGOUT_CLEAR_EXTRA, clear);
        localBroadcastManager.sendBroadcast(intent);
        // Besides the in-process local broadcast, the same intent goes out system-wide and is
        // delivered only to receivers holding the permission named by R.string.permission.
        BaseApplicationProxy.getApplicationContext().sendBroadcast(intent, BaseApplicationProxy.getApplicationContext().getString(R.string.permission));

        if (responseCallback != null) {
            // The callback is invoked synchronously with status 200 and a null response body.
            responseCallback.onResponse(null, 200, null, 0, null, null);
        }
    }

    public void setUserName(String userName) {
        new UserPreference().putString2(BaseApplicationProxy.getApplicationContext(), UserPreference.TYPE_USER_NAME, userName);
    }

    // 先用用户名+密码登陆，再获取信息
    public void loginByPassword(String username, String password, String captcha, ResponseCallback callback) {
        // Cached switches are dropped first. The persisted switch for the typed user name, which
        // is true when never set, is sent along with the credentials, and LoginListener handles
        // the reply.
        gestureLockStates.clear();
        boolean gestrueOnOff = new UserPreference().isGestureLockOn(BaseApplicationProxy.getApplicationContext(), username);
        UserApi2.loginWithPassword(username, password, captcha, gestrueOnOff, new LoginListener(this, callback));
    }

    public void checkAccount(String userName, String password, final boolean isAutoLogin, ResponseCallback responseCallback) {
        // Answers at once with status 1 and a null response, sending no request, when no user is
        // loaded or the name differs from the loaded user's; e.g. checking "b" while "a" is loaded
        // returns immediately.
        if (TextUtils.isEmpty(userName) || !userName.equals(getUserName())) {
            // 当前并没有用户登录，或者登陆的用户与要检查的不是一个用户
            if (responseCallback != null) {
                responseCallback.onResponse(null, 1, null, 0, null, null);
            }
            return;
        }

        Logger.info(TAG, "checkAccount isAutoLogin:" + isAutoLogin);

        // On a successful reply, CheckAccountListener stores the returned auto token with the
        // given isAutoLogin flag before it forwards the response.
        UserApi2.autoLogin(userName, password, isAutoLogin, new CheckAccountListener(responseCallback, isAutoLogin));
    }

    /**
     * 设置会话
     *
     * @param sessionId 会话id
     */
    public void setSession(final String sessionId,final boolean isAppUser) {
        HttpFacade.setSession(sessionId,isAppUser);
    }

    /**
     * 设置手势解锁开关
     */
    public void setGestureLockEnabled(boolean enabled) {
        // The in-memory switch and the persisted switch are both keyed by the current user name.
        // Enabling re-saves user info, which writes the encrypted JSON when an auto token is set.
        // Disabling deletes the stored gesture key and re-applies the current token with
        // isAutoToken false.
        gestureLockStates.put(getUserName(), enabled);
        //保存手势密码开关状态
        new UserPreference().setGestureLockOn(BaseApplicationProxy.getApplicationContext(), enabled);

        if (enabled) {
            saveUserInfo(userInfo);
        } else {
            setGestureKey(null, true);
            setAutoToken(getAutoToken(), false);
        }
    }

    /**
     * 发送登陆状态改变广播
     *
     * @param isOk        是否已经登陆
     * @param isAutoLogin 是否自动登陆
     */
    void broadcastLoginState(boolean isOk, boolean isAutoLogin) {
        // Sent both locally and system-wide, under the same permission as the logout broadcast.
        LocalBroadcastManager loaclBroadcastManager = LocalBroadcastManager.getInstance(BaseApplicationProxy.getApplicationContext());
        Intent intent = new Intent(LOGIN_ACTION);
        intent.putExtra(IS_AUTO_LOGIN_EXTRA, isAutoLogin);
        intent.putExtra(IS_LOGIN_OK_EXTRA, isOk);
        loaclBroadcastManager.sendBroadcast(intent);
        BaseApplicationProxy.getApplicationContext().sendBroadcast(intent, BaseApplicationProxy.getApplicationContext().getString(R.string.permission));
    }

    /**
     * 用户设置（xn_user）中按名称保存的字符串，没有时返回null
     */
    public static String getString(String key) {
        // Uses the preference name xn_user, the same name UserPreference returns from
        // getPreferenceName.
        return BaseApplicationProxy.getApplicationContext().getSharedPreferences("xn_user", Context.MODE_PRIVATE).getString(key, null);
    }

    public String getSavedUserName() {
        // Reads the name stored by setUserName and defaults to an empty string; unlike
        // getUserName, it does not depend on loaded user info.
        return new UserPreference().getString2(BaseApplicationProxy.getApplicationContext(), UserPreference.TYPE_USER_NAME, "");
    }

    /**
     * 保存用户信息
     *
     * @param userInfo 用户信息
     */
    public void saveUserInfo(UserInfo userInfo) {
        // Setting userInfoLoaded stops a later getUserInfo2 from replacing this value with
        // persisted JSON. Listeners are told before anything is persisted. The encrypted copy is
        // written only while an auto token is set; a null user info is stored as an empty string,
        // which getUserInfo2 then treats as nothing stored.
        Logger.info(TAG, "setInfo userInfo:" + userInfo);
        this.userInfo = userInfo;
        userInfoLoaded = true;

        for (UserInfoListener userInfoListener : userInfoListeners) {
            userInfoListener.onUserInfoChanged(this.userInfo);
        }
        if (!TextUtils.isEmpty(getAutoToken())) {
            Gson gson = new Gson();
            // A freshly created Gson is always an instance of Gson, so the instrumented serializer
            // is the branch that runs.
            String userInfoJson = userInfo == null ? "" : (gson instanceof Gson ? NBSGsonInstrumentation.toJson(gson, userInfo) : gson.toJson(userInfo));

            boolean isSave = new SecurePrefs(BaseApplicationProxy.getApplicationContext()).putEncryptedStringAsync(UserPreference.USER_INFO_KEY, userInfoJson);

            Logger.info(TAG, "setInfo isSave:" + isSave + ",userInfoJson:" + userInfoJson);
        }
    }

    /**
     * 移除UserInfo更改监听
     *
     * @param userInfoListener 监听器
     */
    public void removeUserInfoListener(UserInfoListener userInfoListener) {
        if (userInfoListener != null) {
            userInfoListeners.remove(userInfoListener);
        }
    }

    /**
     * 获取用户信息
     *
     * @param responseCallback 回调函数
     */
    public void fetchUserInfo(ResponseCallback responseCallback) {
        // UserInfoFetchListener saves a successful result before it passes the response to the
        // callback, which may be null.
        UserApi2.getUserInfoRefresh(new UserInfoFetchListener(this, responseCallback));
    }

    /**
     * 设置会话
     *
     * @param sessionId 会话id
     */
    public void setSession(final String sessionId) {
        // This overload marks the session as not an app-user session.
        setSession(sessionId, false);
    }

    /**
     * 存储自动登陆标识
     *
     * @param autoToken 自动登陆标识
     */
    public void setAutoToken(String autoToken, boolean isAutoToken) {
        // A null token is normalised to an empty string, so the push helper and HttpFacade both
        // receive "" when the token is cleared.
        autoToken = TextUtils.isEmpty(autoToken) ? "" : autoToken;
        PushHelper.sendPushToken(BaseApplicationProxy.getApplicationContext(), autoToken);
        HttpFacade.setAutoToken(autoToken, isAutoToken);
    }

    /**
     * 存储自动登陆标识
     *
     * @param autoToken 自动登陆标识
     */
    public void setAutoToken(String autoToken) {
        // This overload marks the token as an auto-login token, with isAutoToken true.
        setAutoToken(autoToken, true);
    }

    /**
     * 设置手势锁的密钥
     *
     * @param gestureKey 手势锁密钥
     * @param save       是否保存
     */
    public void setGestureKey(String gestureKey, boolean save) {
        // The in-memory key is always replaced. It is persisted only when save is true and user
        // info is loaded: an empty key then removes the stored entry, and a non-empty key stores
        // it encrypted.
        this.gestureKey = gestureKey;
        if (save && getUserInfo2() != null) {
            String gestureUserName = GESTURE_KEY_PREFIX + getUserInfo2().userName;
            if (TextUtils.isEmpty(gestureKey)) {
                if (BaseApplicationProxy.getApplicationContext() != null) {
                    new SecurePrefs(BaseApplicationProxy.getApplicationContext()).removeAsync(gestureUserName);
                }
            } else {
                if (BaseApplicationProxy.getApplicationContext() != null) {
                    new SecurePrefs(BaseApplicationProxy.getApplicationContext()).putEncryptedStringAsync(gestureUserName, this.gestureKey);
                }
            }
        }
    }

    /**
     * 获得cookie
     *
     * @return 返回cookie
     */
    public String getSession() {
        return HttpFacade.getSession();
    }

    /**
     * 获得图片会话id
     *
     * @return 返回图片会话id
     */
    public String getImageSessionId() {
        return HttpFacade.getImageSessionId();
    }

    /**
     * 是否已经登录
     *
     * @return 登录返回true，未登录返回false
     */
    public boolean isLogin() {
        // When loggedIn is false, the method falls back to the auto-login test. A true result is
        // returned only when user info is loaded; without it the method returns false and leaves
        // the cache untouched. HttpFacade is told only when the result differs from the cached
        // one, e.g. the results true, true, false call it twice.
        boolean isLogin = false;
        boolean result = loggedIn;

        if (!result) {
            Logger.warn(TAG, "====isLogin():" + result);
            if (isGestureLockOn() && !TextUtils.isEmpty(getAutoToken())) {
                //是否启用了自动登陆
                result = true;
            } else {
                result = false;
            }
        }
        Logger.warn(TAG, "isLogin: " + result + " , getUserInfo():" + getUserInfo2());

        // 已登录但没有用户信息时视为未登录，且不更新缓存
        if (!result || getUserInfo2() != null) {
            if (loggedInCache == null || loggedInCache != result) {
                HttpFacade.setWebAccessUserLogined(result);
                loggedInCache = result;
            }
            isLogin = result;
        }
        return isLogin;
    }

    /**
     * 判断是否处于自动登陆
     *
     * @return 已开启返回true，未开启返回false
     */
    public boolean isAutoLoginEnabled() {
        // This is the same test isLogin applies when loggedIn is false.
        return isGestureLockOn() && !TextUtils.isEmpty(getAutoToken());
    }

    /**
     * 获得自动登陆标识
     *
     * @return 返回自动登陆标识
     */
    public String getAutoToken() {
        return HttpFacade.getAutoToken();
    }

    /**
     * 自动登录
     */
    public void autoLogin() {
        Logger.info(TAG, "autoLogin isAuto:" + isAutoLoginEnabled());

        // Does nothing unless a gesture lock is on and a token exists; AutoLoginListener then
        // saves the fetched info and reports an automatic login.
        if (isAutoLoginEnabled()) {
            UserApi2.getUserInfo(new AutoLoginListener(this));
        }
    }

    /**
     * 获得用户名
     *
     * @return 用户名
     */
    public String getUserName() {
        // May trigger the one-time load of persisted user info through getUserInfo2, and returns
        // null when none is loaded.
        String memoryUserName = getUserInfo2() == null ? null : getUserInfo2().userName;
        return memoryUserName;
    }

    public String getUserId() {
        return getUserInfo2() == null ? null : getUserInfo2().userId;
    }

    /**
     * 获得用户信息
     *
     * @return UserInfo表示已登陆，null表示未登陆
     */
    public UserInfo getUserInfo2() {
        // The persisted JSON is consulted only on the first call made while userInfo is null, and
        // only when an auto token exists. A parse failure writes null for TYPE_USER_INFO through
        // UserPreference and leaves userInfo null.
        if (userInfo == null && !userInfoLoaded) {
            userInfoLoaded = true;
            if (!TextUtils.isEmpty(getAutoToken())) {
                String userInfoJson = new SecurePrefs(BaseApplicationProxy.getApplicationContext()).getEncryptedString(UserPreference.USER_INFO_KEY, "");
                Logger.info(TAG, "getUserInfo userInfoJson:" + userInfoJson);
                if (!TextUtils.isEmpty(userInfoJson)) {
                    try {
                        Gson gson = new Gson();
                        userInfo = (UserInfo) (gson instanceof Gson ? NBSGsonInstrumentation.fromJson(gson, userInfoJson, UserInfo.getOrgType()) : gson.fromJson(userInfoJson, UserInfo.getOrgType()));
                    } catch (Exception ex) {
                        new UserPreference().putString2(BaseApplicationProxy.getApplicationContext(), UserPreference.TYPE_USER_INFO, null);
                        ex.printStackTrace();
                    }
                }
            }
        }
        return userInfo;
    }

    /**
     * 清理所有用户信息
     */
    public void clearAll() {
        // saveUserInfo(null) runs before setAutoToken(null), so that while the token is still set
        // the persisted info is overwritten with an empty string; the call also notifies listeners
        // with null. Both kinds of session are then cleared.
        gestureLockStates.clear();
        gestureKey = null;
        loggedIn = false;
        saveUserInfo(null);
        setSession(null);
        setSession(null, true);
        setAutoToken(null);
        CustomerStore.logout();
    }

    /**
     * 判断手势解锁是否开启
     *
     * @return 开启返回true，未开启返回false
     */
    public boolean isGestureLockOn() {
        // Returns false when no user is loaded. Otherwise the persisted switch is read once per
        // user name and cached in gestureLockStates; a user who never set it reads as true, which
        // counts toward isAutoLoginEnabled.
        boolean result = false;
        if (getUserName() != null) {
            Logger.debug(TAG, "userName isGestureLockOn:" + getUserName());

            if (!gestureLockStates.containsKey(getUserName())) {
                boolean onoffstate = new UserPreference().isGestureLockOn(BaseApplicationProxy.getApplicationContext(), getUserName());
                Logger.debug(TAG, "isOn isGestureLockOn:" + onoffstate);
                gestureLockStates.put(getUserName(), onoffstate);
            }

            Boolean state = gestureLockStates.get(getUserName());
            result = state == null ? false : state;
        }
        return result;
    }

    /**
     * 获得手势锁密钥
     *
     * @return 手势锁密钥
     */
    public String getGestureKey() {
        // Returns null unless isLogin() is true. An empty in-memory key is refilled from
        // SecurePrefs, which gives "" when nothing is stored.
        String result = null;

        if (isLogin()) {
            if (TextUtils.isEmpty(gestureKey) && BaseApplicationProxy.getApplicationContext() != null) {

                gestureKey = new SecurePrefs(BaseApplicationProxy.getApplicationContext()).getEncryptedString(GESTURE_KEY_PREFIX + getUserInfo2().userName, "");
            }
            Logger.verbose(TAG, "getGestureKey mGestureKey:" + gestureKey + ",userName:" + getUserInfo2() != null ? getUserInfo2().userName : "");

            result = gestureKey;
        }

        return result;
    }

    /**
     * 获得保存的手势解锁密钥
     *
     * @return 手势解锁密钥，返回null表示没有用户信息
     */
    public String getSavedGestureKey() {
        // Reads storage directly and ignores the in-memory key: null means no user info, and ""
        // means no context or nothing stored.
        return getUserInfo2() == null ? null : (BaseApplicationProxy.getApplicationContext() == null ? "" : new SecurePrefs(BaseApplicationProxy.getApplicationContext()).getEncryptedString(GESTURE_KEY_PREFIX + getUserInfo2().userName, ""));
    }

    public void broadcastTokenInvalid() {
        // Sent only locally, unlike the login and logout broadcasts.
        LocalBroadcastManager.getInstance(BaseApplicationProxy.getApplicationContext()).sendBroadcast(new Intent(AccountManager.TOKEN_INVALID_ACTION));
    }

    /**
     * UserInfo信息监听器
     */
    public interface UserInfoListener {

        /**
         * 用户信息完成修改，用户信息在程序内发生修改后调用
         *
         * @param userInfo 修改后用户信息
         */
        public void onUserInfoChanged(UserInfo userInfo);
    }

    /**
     * Last stage of password login, which LoginListener wraps inside UserInfoFetchListener. It
     * forwards every response to the caller, then reports login success from response.isSuccess();
     * a null or failed response also clears the auto token.
     */
    class LoginResponseListener implements ResponseCallback {

        ResponseCallback callback;
        Response<UserInfo> lastResponse;

        public LoginResponseListener(ResponseCallback callback) {
            this.callback = callback;
        }

        boolean handleResponse(String url, int statusCode, Object rawResponse, int responseId, Request request, Map<String, String> headers) {
            boolean isOk = false;
            if (rawResponse == null) {
                notifyCallback(url, statusCode, rawResponse, responseId, request, headers);
                isOk = false;
            } else {

                Response<UserInfo> response = (Response<UserInfo>) rawResponse;
                notifyCallback(url, statusCode, rawResponse, responseId, request, headers);
                isOk = response.isSuccess();
            }
            return isOk;
        }

        void notifyCallback(String url, int statusCode, Object rawResponse, int responseId, Request request, Map<String, String> headers) {
            if (callback != null) {
                callback.onResponse(url, statusCode, rawResponse, responseId, request, headers);
            }
        }

        @Override
        public void onResponse(String url, int statusCode, Object rawResponse, int responseId, Request request, Map<String, String> headers) {
            boolean isOk = handleResponse(url, statusCode, rawResponse, responseId, request, headers);

            // isAutoLoginEnabled() is evaluated at this point, after the fetched info has already
            // been saved.
            AccountManager.this.onLoginStateChanged(isOk, isAutoLoginEnabled());

            if (!isOk) {
                setAutoToken("");
            }
        }
    }

    /**
     * Stores a new auto token only for a successful response that carries data, and forwards every
     * response, even a null one, to the callback.
     */
    class CheckAccountListener implements ResponseCallback {

        ResponseCallback callback;
        boolean isAutoLogin = false;

        public CheckAccountListener(ResponseCallback callback, boolean isAutoLogin) {
            this.callback = callback;
            this.isAutoLogin = isAutoLogin;
        }

        @Override
        public void onResponse(String url, int statusCode, Object rawResponse, int responseId, Request request, Map<String, String> headers) {
            Logger.info(TAG, "CheckAccountListener onResponse isAutoLogin:" + isAutoLogin);
            if (rawResponse != null) {
                Response<AutoToken> response = (Response<AutoToken>) rawResponse;
                if (response.isSuccess() && response.data != null) {
                    setAutoToken(response.data.autoToken, isAutoLogin);
                }
            }
            if (callback != null) {
                callback.onResponse(url, statusCode, rawResponse, responseId, request, headers);
            }
        }
    }
}
