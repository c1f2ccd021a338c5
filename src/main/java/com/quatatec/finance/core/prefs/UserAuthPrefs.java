/*
 * Combines two separate storage paths: static helpers that read and write booleans directly in the
 * "userautho" preferences file, and a PreferenceStore instance over "fund_common" that maps id 0
 * to one key.
 */
package com.quatatec.finance.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.quatatec.finance.utils.PreferenceStore;

/**
 * 用户认证保存
 *
 */
public class UserAuthPrefs extends PreferenceStore {

    private static final String FUND_PREFS_NAME = "fund_common";


    /**
     * 保存用户认证开关
     */
    public static void setUserAuthBoolean(Context context, String key, boolean value) {
        // Opens "userautho", not FUND_PREFS_NAME, so these flags are stored apart from the
        // fund_common store the instance side uses; commit writes synchronously before returning.
        SharedPreferences fund_common = context.getSharedPreferences("userautho", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = fund_common.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 读取用户认证开关，默认 false
     */
    public static boolean getUserAuthBoolean(Context context, String key) {
        return context.getSharedPreferences("userautho", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    @Override
    protected String getPreferenceName() {
        return FUND_PREFS_NAME;
    }

    @Override
    protected String getKey(int key) {
        String k = null;
        switch (key) {
            case KEY_ID_AUTO_TOKEN_SEARCH_MORE:
                k = KEY_AUTO_TOKEN_SEARCH_MORE;
                break;
            default:
                k = null;
                break;
        }
        return k;
    }

    /**
     * Declared after getKey; the order of members does not affect the switch.
     */
    public static final int KEY_ID_AUTO_TOKEN_SEARCH_MORE = 0;
    public static final String KEY_AUTO_TOKEN_SEARCH_MORE = "autoToken_search_more";
}
