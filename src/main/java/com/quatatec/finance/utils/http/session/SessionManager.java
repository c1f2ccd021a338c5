/*
 * Keeps the session strings and auto-login token in memory and turns them, together with device
 * details, into a cookie-style string and a web access token. Sessions arrive through setSession,
 * setSessionValue or a response's Set-Cookie header; the auto token is read at most once from
 * encrypted preferences unless setAutoToken supplies it. buildCookies and getWebAccessToken both
 * serialize a map with Gson, the first reshaping the JSON into key=value pairs, the second
 * Base64-encoding it. All state lives in one lazily created instance.
 */
package com.quatatec.finance.utils.http.session;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.crypto.android.api.util.TokenEncoder;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.prefs.SecurePrefs;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.helper.DeviceInfoParams;
import com.quatatec.finance.utils.location.LocationHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class SessionManager {
    private static final Object LOCK = new Object();
    private static final String TAG = SessionManager.class.getSimpleName();
    private static SessionManager instance;
    private String autoToken;
    /**
     * Becomes true once the stored token has been read or a token has been set, so getAutoToken
     * never reads preferences again, even if the value is empty.
     */
    private boolean autoTokenLoaded = false;
    private String persistentSession;
    private String session;
    private String webToken;

    private SessionManager() {
    }

    /**
     * Lazily creates the single instance; all callers share its session and token fields.
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    private String buildCookies(Context context, boolean isAutoLogin, boolean isPersistent) {
        DeviceInfoParams.init(context);
        String session = getSession();
        // When isPersistent is true and a persistent session exists, it replaces the plain session
        // for this cookie; otherwise the current session is used.
        if (isPersistent) {
            String persistentSession = getPersistentSession();
            if (!TextUtils.isEmpty(persistentSession)) {
                session = persistentSession;
            }
        }
        // Copies the device params so the keys added below do not change the map returned by
        // DeviceInfoParams.
        Map hashMap = new HashMap(DeviceInfoParams.getDeviceParams(context));
        hashMap.put("isAutoLogin", isAutoLogin ? "true" : "false");
        String token = getAutoToken(context);
        if (!TextUtils.isEmpty(token)) {
            hashMap.put("autoToken", token);
        }
        String macAddress = NetworkUtils.getMacAddress2(context);
        if (!TextUtils.isEmpty(macAddress)) {
            hashMap.put("mac", macAddress);
        }
        try {
            // Location errors are printed and skipped so they never block the cookie; a null
            // coordinate string just omits the key.
            String coordinates = LocationHelper.getInstance().getCoordinates();
            if (coordinates != null) {
                hashMap.put("latitudeLongitude", coordinates);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The session goes in URL-encoded under the Session key and is also appended raw at the
        // end.
        if (!TextUtils.isEmpty(session)) {
            try {
                hashMap.put("Session", URLEncoder.encode(session, "utf-8"));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        Gson gson = new Gson();
        String cookies = "";
        try {
            cookies = !(gson instanceof Gson) ? gson.toJson(hashMap) : NBSGsonInstrumentation.toJson(gson, hashMap);
        } catch (Exception e22) {
            e22.printStackTrace();
        }
        // Turn the flat JSON object into "key=value; key=value" cookie form
        cookies = cookies.replaceAll("\":\"", "=").replaceAll("\",\"", "; ").replaceAll("(\\{\")|(\"\\})", "");
        if (TextUtils.isEmpty(session)) {
            return cookies;
        }
        // With session sid=1 the string holds Session=sid%3D1 from the map and ends with ; sid=1.
        // If serialization failed, cookies is empty and the result is just "; " plus the session.
        return cookies + "; " + session;
    }

    public String getAutoToken(Context context) {
        // Reads preferences only when no token is held and nothing was loaded or set before; after
        // that the cached value is returned, even an empty one.
        if (TextUtils.isEmpty(this.autoToken) && !this.autoTokenLoaded) {
            this.autoToken = new SecurePrefs(context).getEncryptedString("autoToken_new", "");
            this.autoTokenLoaded = true;
        }
        Logger.info(TAG, "getAutoToken mIsLoadAutoToken:" + this.autoTokenLoaded);
        return this.autoToken;
    }

    public String createCookie(Context context, boolean isAutoLogin, boolean isPersistent) {
        String buildCookies = buildCookies(context, isAutoLogin, isPersistent);
        Logger.debug(TAG, "createCookie");
        return buildCookies;
    }

    /**
     * Builds a token from an encoded app key plus device params, serialized to JSON and
     * Base64-encoded. Returns an empty string when serialization yields nothing, or when URL
     * encoding is requested and fails.
     */
    public String getWebAccessToken(String appKey, boolean isNeedUrlEncoding) {
        String encodedToken;
        try {
            // If encoding throws, an empty autoToken is still sent rather than the method
            // aborting.
            encodedToken = TokenEncoder.encode(appKey + "$" + "G5hcHA");
        } catch (Exception e) {
            encodedToken = "";
            e.printStackTrace();
        }
        Map hashMap = new HashMap(DeviceInfoParams.getDeviceParams(BaseApplicationProxy.getApplicationContext()));
        hashMap.put("autoToken", encodedToken);
        Gson gson = new Gson();
        String json = "";
        try {
            json = !(gson instanceof Gson) ? gson.toJson(hashMap) : NBSGsonInstrumentation.toJson(gson, hashMap);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        // NO_WRAP leaves the result without line breaks.
        String encodeToString = Base64.encodeToString(StringUtils.getBytes(json), Base64.NO_WRAP);
        // URL encoding turns the Base64 characters +, / and = into %2B, %2F and %3D so the token
        // can sit in a query string.
        if (isNeedUrlEncoding) {
            try {
                encodeToString = URLEncoder.encode(encodeToString, "utf-8");
            } catch (UnsupportedEncodingException e3) {
                e3.printStackTrace();
                encodeToString = "";
            }
        }
        Logger.debug(TAG, "getWebAccessToken");
        return encodeToString;
    }

    public void setSession(Context context, String value) {
        setSessionValue(context, value, false);
    }

    /**
     * A persistent write updates both fields; a non-persistent write replaces only session,
     * leaving any earlier persistent value for buildCookies to prefer.
     */
    public void setSessionValue(Context context, String value, boolean isPersistent) {
        if (isPersistent) {
            this.persistentSession = value;
        }
        this.session = value;
    }

    public void setSessionFromHeaders(Context context, Map<String, String> headers, boolean isPersistent) {
        // Does nothing when headers is null, has no Set-Cookie key, or holds an empty value there,
        // so the last session is kept.
        if (headers != null && headers.containsKey("Set-Cookie")) {
            String cookie = headers.get("Set-Cookie");
            Logger.debug(TAG, "setSession cookie received");
            if (!TextUtils.isEmpty(cookie)) {
                setSessionValue(context, cookie, isPersistent);
            }
        }
    }

    public void setWebToken(String token) {
        this.webToken = token;
    }

    public String getSession() {
        return this.session;
    }

    public void setAutoToken(Context context, String autoToken, boolean needSave) {
        Logger.info(TAG, "setAutoToken needSave:" + needSave);
        this.autoToken = autoToken;
        this.autoTokenLoaded = true;
        // A null or empty token is held in memory as an empty string.
        if (TextUtils.isEmpty(this.autoToken)) {
            this.autoToken = "";
        }
        // When needSave is false the stored copy is cleared with an empty string, while the
        // in-memory token keeps the new value for the rest of the process.
        if (!needSave) {
            new SecurePrefs(context).putEncryptedStringAsync("autoToken_new", "");
        } else {
            new SecurePrefs(context).putEncryptedStringAsync("autoToken_new", this.autoToken);
        }
    }

    public String getPersistentSession() {
        return this.persistentSession;
    }
}
