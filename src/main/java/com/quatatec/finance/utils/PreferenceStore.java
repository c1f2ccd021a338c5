/*
 * Base class for SharedPreferences wrappers: subclasses supply the file name and map integer ids
 * to string keys. Each get and put method resolves its key through getKey, uses the instance
 * cached by init when present or looks the file up on each call, and writes synchronously with
 * commit. A null context or null key makes writers return false and readers return zero, false or
 * the default depending on the method; suffix variants append "_" and the suffix to the key.
 */
package com.quatatec.finance.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharePreference的通用类
 * 
 */
public abstract class PreferenceStore {

  /**
   * Set by init and reset by clear; while null, getPreferences looks the file up on each call.
   */
  private SharedPreferences preferences;

  protected abstract String getPreferenceName();

  /**
   * Returning null means the id has no key; the accessors then skip the store.
   */
  protected abstract String getKey(int keyInt);

  /**
   * After init, later calls use this cached instance whichever context they pass; the context then
   * only guards against null.
   */
  public void init(Context cxt) {
    // Caching the instance here avoids looking it up on every call.
    preferences = cxt.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
  }

  public boolean contains2(Context cxt, int keyInt) {
    if (cxt == null) {
      return false;
    }
    String key = getKey(keyInt);
    if (key == null) {
      return false;
    }
    return getPreferences(cxt).contains(key);
  }

  public boolean putFloat2(Context cxt, int keyInt, float value) {
    if (cxt == null) {
      return false;
    }
    String key = getKey(keyInt);
    if (key == null) {
      return false;
    }
    // commit writes synchronously and its success flag is passed back to the caller.
    return getPreferences(cxt).edit().putFloat(key, value).commit();
  }

  public boolean putInt2(Context cxt, int keyInt, int value) {
    if (cxt == null) {
      return false;
    }
    String key = getKey(keyInt);
    if (key == null) {
      return false;
    }
    return getPreferences(cxt).edit().putInt(key, value).commit();
  }

  public boolean putLong2(Context cxt, int keyInt, long value) {
    if (cxt == null) {
      return false;
    }
    String key = getKey(keyInt);
    if (key == null) {
      return false;
    }
    return getPreferences(cxt).edit().putLong(key, value).commit();
  }

  /**
   * The key is getKey plus "_" plus suffix; for example key "last_sync" with suffix "42" becomes
   * "last_sync_42".
   */
  public boolean containsKeyWithSuffix(Context cxt, int keyInt, String suffix) {
    if (cxt == null) {
      return false;
    }
    String key = getKey(keyInt) + "_" + suffix;
    if (key == null) {
      return false;
    }
    return getPreferences(cxt).contains(key);
  }

  public boolean putLongWithSuffix(Context cxt, int keyInt, String suffix, long value) {
    if (cxt == null) {
      return false;
    }
    String key = getKey(keyInt) + "_" + suffix;
    if (key == null) {
      return false;
    }
    return getPreferences(cxt).edit().putLong(key, value).commit();
  }

  public boolean putBooleanWithSuffix(Context cxt, int keyInt, String suffix, boolean value) {
    if (cxt == null) {
      return false;
    }
    String key = getKey(keyInt) + "_" + suffix;
    if (key == null) {
      return false;
    }
    return getPreferences(cxt).edit().putBoolean(key, value).commit();
  }

  public boolean putBoolean2(Context cxt, int keyInt, boolean value) {
    if (cxt == null) {
      return false;
    }
    String key = getKey(keyInt);
    if (key == null) {
      return false;
    }
    return getPreferences(cxt).edit().putBoolean(key, value).commit();
  }

  public int getInt3(Context cxt, int keyInt) {
    return getInt2(cxt, keyInt, 0);
  }

  /**
   * A null context or null key returns 0, not defaultValue.
   */
  public int getInt2(Context cxt, int keyInt, int defaultValue) {
    if (cxt == null) {
      return 0;
    }
    String key = getKey(keyInt);
    if (key == null) {
      return 0;
    } else {
      return getPreferences(cxt).getInt(key, defaultValue);
    }
  }

  /**
   * A null context or null key returns 0L, not defaultValue.
   */
  public long getLong3(Context cxt, int keyInt, long defaultValue) {
    if (cxt == null) {
      return 0L;
    }
    String key = getKey(keyInt);
    if (key == null) {
      return 0L;
    }
    return getPreferences(cxt).getLong(key, defaultValue);
  }

  /**
   * Returns null only for a null context; every caller checks the context first, so this result is
   * never null for them.
   */
  protected SharedPreferences getPreferences(Context cxt) {
    if (cxt == null) {
      return null;
    } else if (preferences != null) {
      return preferences;
    } else {
      return cxt.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
    }
  }

  /**
   * Only drops the cached instance; stored values stay, and later calls fall back to looking the
   * file up.
   */
  public void clear() {
    preferences = null;
  }

  public boolean putString2(Context cxt, int keyInt, String value) {
    if (cxt == null) {
      return false;
    }
    String key = getKey(keyInt);
    if (key == null) {
      return false;
    }
    return getPreferences(cxt).edit().putString(key, value).commit();
  }

  /**
   * Falls back to defaultValue for a null context, unlike getBoolean3, which returns false.
   */
  public boolean getBooleanWithSuffix(Context cxt, int keyInt, String suffix, boolean defaultValue) {
    if (cxt == null) {
      return defaultValue;
    }
    String key = getKey(keyInt) + "_" + suffix;
    if (key == null) {
      return defaultValue;
    }
    return getPreferences(cxt).getBoolean(key, defaultValue);
  }

  /**
   * Returns false, not defaultValue, when the context or key is null.
   */
  public boolean getBoolean3(Context cxt, int keyInt, boolean defaultValue) {
    if (cxt == null) {
      return false;
    }
    String key = getKey(keyInt);
    if (key == null) {
      return false;
    }

    return getPreferences(cxt).getBoolean(key, defaultValue);
  }

  /**
   * Unlike the numeric getters, this returns defaultValue when the context or key is null.
   */
  public String getString2(Context cxt, int keyInt, String defaultValue) {
    if (cxt == null) {
      return defaultValue;
    }
    String key = getKey(keyInt);
    if (key == null) {
      return defaultValue;
    }
    return getPreferences(cxt).getString(key, defaultValue);
  }

  public boolean getBoolean2(Context cxt, int keyInt) {
    if (cxt == null) {
      return false;
    }
    String key = getKey(keyInt);
    if (key == null) {
      return false;
    }
    return getPreferences(cxt).getBoolean(key, false);
  }

  public long getLong2(Context cxt, int keyInt) {
    if (cxt == null) {
      return 0L;
    }
    String key = getKey(keyInt);
    if (key == null) {
      return 0L;
    }
    return getPreferences(cxt).getLong(key, 0L);
  }

  public long getLongWithSuffix(Context cxt, int keyInt, String suffix) {
    if (cxt == null) {
      return 0L;
    }
    String key = getKey(keyInt) + "_" + suffix;
    if (key == null) {
      return 0L;
    }
    return getPreferences(cxt).getLong(key, 0L);
  }
}
