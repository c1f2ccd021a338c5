package com.quatatec.finance.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.quatatec.finance.tinker.BaseApplicationProxy;

/**
 * App-wide SharedPreferences file ("xn_sp") for plain named values. The put methods return the
 * editor, so callers finish with commit().
 */
public class SpHelper {

    private static final String PREFS_NAME = "xn_sp";

    private static final SpHelper instance = new SpHelper();

    private SpHelper() {
    }

    public static SpHelper getInstance() {
        return instance;
    }

    private static SharedPreferences prefs() {
        return PrefsFactory.getPreferences(BaseApplicationProxy.getApplicationContext(), PREFS_NAME);
    }

    /**
     * The store always reads the application's file, whichever context is given.
     */
    public static SpHelper getInstance(Context context) {
        return instance;
    }

    public static SharedPreferences.Editor edit() {
        return prefs().edit();
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public SharedPreferences.Editor putString(String key, String value) {
        return edit().putString(key, value);
    }

    public SharedPreferences.Editor putInt(String key, int value) {
        return edit().putInt(key, value);
    }

    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        return edit().putBoolean(key, value);
    }
}
