// Stand-in for the Tencent (Xinge) push SDK (not served): keeps the device token that XGPushManager.registerPush hands out.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

public class XGPushConfig {

    private static final String PREFS = "tpush.stand_in";
    private static final String KEY_TOKEN = "token";

    /**
     * This stub ignores the flag, unlike the Xinge SDK, which turns on its debug logging.
     */
    public static void enableDebug(Context context, boolean debug) {
    }

    /** The token of the last registration, or null before the first one and after unregisterPush. */
    public static String getToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, null);
    }

    static void setToken(Context context, String token) {
        prefs(context).edit().putString(KEY_TOKEN, token).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
