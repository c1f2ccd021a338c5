package com.quatatec.finance.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Named string values of the push service, in their own preferences file; init must run first.
 */
public class Preferences {

    private static final String PREFS_NAME = "push_prefs";

    /**
     * Null until init runs; getString and putString throw NullPointerException before that.
     */
    private static SharedPreferences preferences;

    /**
     * With multiProcess the file is opened in MODE_MULTI_PROCESS, so values written by another
     * process are read again.
     */
    @SuppressWarnings("deprecation")
    public static void init(Context context, boolean multiProcess) {
        // The application context is taken, so the static field never holds an activity.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME,
                multiProcess ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return preferences.getString(key, null);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background; the new value can be read at once in this
        // process.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * The push connection id: user id, device id and token joined by "_", empty parts left out
     * (a logged-out device is known by its device id alone).
     */
    public static String buildPushToken(String userId, String deviceId, String token) {
        StringBuilder builder = new StringBuilder();
        for (String part : new String[]{userId, deviceId, token}) {
            // isEmpty skips null and "" alike, e.g. (null, "d", "t") gives "d_t", and all three
            // empty give "".
            if (!TextUtils.isEmpty(part)) {
                if (builder.length() > 0) {
                    builder.append('_');
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
