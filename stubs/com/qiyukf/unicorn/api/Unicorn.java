// Stand-in for the Qiyu (网易七鱼) customer service SDK (not served): no service runs, user info is dropped.
package com.qiyukf.unicorn.api;

public class Unicorn {

    public static boolean setUserInfo(YSFUserInfo userInfo) {
        // This stub always returns false, unlike the Qiyu SDK, which reports whether the info was
        // accepted.
        return false;
    }
}
