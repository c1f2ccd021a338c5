/*
 * Stores strings in an encoded form, and booleans as they are, in preferences obtained from
 * PrefsFactory using this class's simple name. Strings pass through FileUtil.encodeBytes and then
 * Base64 on write, and the reverse on read. The async methods hand work to executor 0 through
 * PutStringTask and RemoveTask, which call back into this object.
 */
package com.quatatec.finance.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.quatatec.finance.utils.FileUtil;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;

/**
 * SecurePrefs
 * Security sharedprefercce storage
 */
public class SecurePrefs {
    private static final String TAG = SecurePrefs.class.getSimpleName();
    SharedPreferences prefs;

    public SecurePrefs(Context context) {
        prefs = PrefsFactory.getPreferences(context, TAG);
    }

    /**
     * An empty or null value removes the key instead of storing an encoded empty string. Returns
     * commit's result, or false if encoding or commit throws.
     */
    final boolean putEncryptedString(String key_in, String value_in) {
        boolean flag = false;
        try {
            if (TextUtils.isEmpty(value_in)) {
                flag = prefs.edit().remove(key_in).commit();
            } else {
                String tmp = Base64.encodeToString(FileUtil.encodeBytes(value_in), Base64.DEFAULT);
                Logger.d(TAG, "tmp=" + tmp);
                flag = prefs.edit().putString(key_in, tmp).commit();
            }

        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    /**
     * Returns defValue untouched when the stored text equals it, which covers the never-saved
     * case; otherwise decodes. A null defValue throws inside the try, so null is returned, and any
     * decode failure also falls back to defValue.
     */
    public String getEncryptedString(String key_in, String defValue) {
        try {
            String value_out = prefs.getString(key_in, defValue);
            if (defValue.equals(value_out)) {
                // 未保存过，直接返回默认值
            } else {
                String real = FileUtil.decodeString(Base64.decode(value_out, Base64.DEFAULT));
                Logger.d(TAG, "tmp=" + value_out);
                value_out = real;
            }
            defValue = value_out;
        } catch (Exception e) {
        }
        return defValue;
    }

    /**
     * Returns true at once, before the removal has run, so the result says nothing about success.
     */
    public boolean removeAsync(String key_in) {
        TaskExecutorManager.getExecutor(0).execute(new RemoveTask(this, key_in));
        return true;
    }

    public boolean getBoolean(String key_in, boolean flag) {

        return prefs.getBoolean(key_in, flag);
    }

    /**
     * Like removeAsync, returns true before the write runs; an empty value still leads to removal.
     */
    public boolean putEncryptedStringAsync(String key_in, String value_in) {

        TaskExecutorManager.getExecutor(0).execute(new PutStringTask(this, key_in, value_in));

        return true;
    }

    public boolean putBoolean3(String key_in, boolean flag) {
        boolean result = false;
        try {
            result = prefs.edit().putBoolean(key_in, flag).commit();
        } catch (Exception e) {
        }
        return result;
    }

}
