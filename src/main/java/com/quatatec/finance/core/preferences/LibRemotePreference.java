/*
 * Read-only wrapper over a Tray AppPreferences store.
 */
package com.quatatec.finance.core.preferences;

import android.content.Context;

import net.grandcentrix.tray.AppPreferences;

public class LibRemotePreference {

  private AppPreferences preferences;

  public LibRemotePreference(Context context){
    preferences = new AppPreferences(context);
  }

  public String getString(String key, String defValue) {
    return preferences.getString(key, defValue);
  }

  public boolean checkStringEquals(String key, String expectedValue){
    try {
      // A missing key yields null, which gives false; a null expectedValue throws, and the catch
      // also turns that into false.
      return expectedValue.equals(preferences.getString(key, null));
    } catch (Exception e) {
      return false;
    }
  }

  public boolean getBoolean(String key, boolean value) {
    return preferences.getBoolean(key, value);
  }

  public boolean getBooleanSafe(String key, boolean expectedValue){
    try {
      return preferences.getBoolean(key, expectedValue);
    } catch (Exception e) {
      // On failure this returns false, not the supplied default.
      return false;
    }
  }

  public boolean hasKey(String key){
    try {
      return preferences.contains(key);
    } catch (Exception e) {
      return false;
    }
  }

}
