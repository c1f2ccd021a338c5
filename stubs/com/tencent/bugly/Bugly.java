// Stand-in for the Tencent Bugly SDK (not served): nothing is reported, checked or updated.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    public static void init(Context context, String appId, boolean isDebug) {
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
    }

    public static void setAppChannel(Context context, String channel) {
    }
}
