package com.quatatec.finance.utils;

/**
 * 应用窗口相关的取值
 */
public class AppUtils {

    /**
     * Screen height in dp; 0 until DisplayUtils.init has run.
     */
    public static int getPhoneWindowHeight() {
        // Recomputed on each call from the cached height.
        return DisplayUtils.px2dp(DisplayUtils.getCachedScreenHeight());
    }
}
