package com.quatatec.finance.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Hands out the private SharedPreferences file of the given name.
 */
public class PrefsFactory {

    public static SharedPreferences getPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
