// Stand-in for MobTools (ShareSDK's helper library, not served): the library's log, written to android.util.Log.
package com.mob.tools;

import android.util.Log;

public class ToolsLog {

    private static final String TAG = "MobTools";
    private static final ToolsLog INSTANCE = new ToolsLog();

    public static ToolsLog getInstance() {
        return INSTANCE;
    }

    public void w(Throwable t) {
        Log.w(TAG, t);
    }

    public void d(Throwable t) {
        Log.d(TAG, String.valueOf(t.getMessage()), t);
    }
}
