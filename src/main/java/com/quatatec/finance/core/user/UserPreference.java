/*
 * Preference store for user settings under the name xn_user. It maps TYPE_ codes to key names for
 * the PreferenceStore base class, and keeps a per-user gesture-lock switch whose key is
 * KEY_GESTURE_LOCK_ONOFF followed by the user name.
 */
package com.quatatec.finance.core.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.PreferenceStore;

public class UserPreference extends PreferenceStore {

    private static final String TAG = "UserPreference";

    private static final String GESTURE_KEY_PREF = "KEY_GESTURE_KEY";

    private static final String GESTURE_LOCK_ONOFF_KEY = "KEY_GESTURE_LOCK_ONOFF";

    public static final boolean FLAG_FIRST = false;
    public static final boolean FLAG_SECOND = false;

    public static final int TYPE_USER_NAME = 1;
    public static final int TYPE_GESTURE_KEY = 2;
    public static final int TYPE_USER_INFO = 4;
    public static final int TYPE_CURRENT_LIST = 5;

    public static final String USER_INFO_KEY = "key_user_info";
    private static final String CURRENT_LIST_KEY = "key_current_list";

    private final String prefName;
    private final String userNameKey;

    public UserPreference() {
        prefName = "xn_user";
        userNameKey = "userName";
    }

    @Override
    protected String getPreferenceName() {
        return prefName;
    }

    @Override
    protected String getKey(int type) {
        String key = null;
        // A type code without a case, such as 3, maps to a null key.
        switch (type) {
            case TYPE_USER_NAME:
                key = userNameKey;
                break;
            case TYPE_GESTURE_KEY:
                key = GESTURE_KEY_PREF;
                break;
            case TYPE_CURRENT_LIST:
                key = CURRENT_LIST_KEY;
                break;
            case TYPE_USER_INFO:
                key = USER_INFO_KEY;
                break;
        }
        return key;
    }

    /**
     * 判断一个用户的手势密码开关是否打开
     *
     * @param context 上下文
     * @param account 用户帐户
     * @return 手势解锁开关开启返回true，关闭返回false
     */
    public boolean isGestureLockOn(Context context, String account) {
        Logger.info(TAG, "getGestureLockOnOff account:" + account);

        SharedPreferences preferences = getPreferences(context);
        // An empty account reads as off. An account that was never set reads as on, because true
        // is the default, so a first-time user gets true.
        return (TextUtils.isEmpty(account)) ? false : preferences.getBoolean(GESTURE_LOCK_ONOFF_KEY + account, true);
    }

    /**
     * 设置用户手势锁解锁开关状态
     *
     * @param context 上下文
     * @param lockOn  保存手势锁的开关设置
     */
    public boolean setGestureLockOn(Context context, boolean lockOn) {
        // The key uses the user currently loaded in AccountManager, so a call made with no loaded
        // user writes under KEY_GESTURE_LOCK_ONOFFnull. commit writes synchronously and returns
        // whether the write succeeded.
        String userName = AccountManager.getInstance().getUserName();
        return getPreferences(context).edit().putBoolean(GESTURE_LOCK_ONOFF_KEY + userName, lockOn).commit();
    }

}
