package com.quatatec.finance.ui.user.register;

import android.content.Context;

import com.quatatec.finance.XNApplication;

/**
 * One-off flags of the registration flow, kept in their own preferences file.
 */
class SingleMessageUtils {

    /**
     * Set once the user has dismissed the SMS timeout dialog.
     */
    static final String KEY_IS_NEED_ACT_SMS_VERIFY_CODE = "isNeedActSmsVerifyCode";

    private static final String PREFS_NAME = "single_message";
    /**
     * One shared instance; all state lives in the preferences file, none in the object.
     */
    private static final SingleMessageUtils INSTANCE = new SingleMessageUtils();

    static SingleMessageUtils getInstance() {
        return INSTANCE;
    }

    void putBoolean(String key, boolean value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after sees the new value.
        XNApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).apply();
    }
}
