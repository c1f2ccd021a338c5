/*
 * Maps two int ids, 0 and 3, to string keys in the store named "lib_common"; any other id falls to
 * the default branch and yields null.
 */
package com.quatatec.finance.core.prefs;

import com.quatatec.finance.utils.PreferenceStore;

public class LibCommonPrefs extends PreferenceStore {

    private static final String PREFS_NAME = "lib_common";

    /**
     * wi-fi mac地址
     */
    public static final int KEY_ID_WIFI_MAC = 0;
    private static final String KEY_WIFI_MAC = "wifiMac";
    public static final int KEY_ID_AUTO_TOKEN_NEW = 3;
    public static final String KEY_AUTO_TOKEN_NEW = "autoToken_new";
    /**
     * Has no matching id and no case in getKey, so a lookup by int id never produces this key;
     * only code that uses the string directly reaches it.
     */
    public static final String KEY_WEB_ACCESS_TOKEN = "webAccessToken";

    @Override
    protected String getPreferenceName() {
        return PREFS_NAME;
    }

    @Override
    protected String getKey(int key) {
        String k = null;
        switch (key) {
            case KEY_ID_WIFI_MAC:
                k = KEY_WIFI_MAC;
                break;
            case KEY_ID_AUTO_TOKEN_NEW:
                k = KEY_AUTO_TOKEN_NEW;
                break;
            default:
                k = null;
                break;
        }
        return k;
    }

}
