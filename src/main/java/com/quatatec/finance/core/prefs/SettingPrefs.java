/*
 * Maps the single id KEY_ID_GUIDE_VERSION, 1, to the key "guideVersion" in the "xn_setting" store;
 * with no default branch, every other id returns null.
 */
package com.quatatec.finance.core.prefs;

import com.quatatec.finance.utils.PreferenceStore;

public class SettingPrefs extends PreferenceStore {

    private static final String PREFS_NAME = "xn_setting";

    public static final int KEY_ID_GUIDE_VERSION = 1;
    private static final String KEY_GUIDE_VERSION = "guideVersion";

    @Override
    protected String getPreferenceName() {
        return PREFS_NAME;
    }

    @Override
    protected String getKey(int key) {
        String k = null;
        switch (key) {
            case KEY_ID_GUIDE_VERSION:
                k = KEY_GUIDE_VERSION;
                break;
        }
        return k;
    }

}
