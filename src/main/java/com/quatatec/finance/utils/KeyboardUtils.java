package com.quatatec.finance.utils;

import android.app.Activity;

/**
 * 软键盘工具
 */
public class KeyboardUtils {

    /**
     * Hides the soft keyboard shown for the activity's focused view; nothing happens when no view
     * has focus.
     */
    public static void hideSoftInput(Activity activity) {
        // getCurrentFocus returns null when no view has focus; that null is passed on.
        CommonUtils.hideSoftInput(activity, activity.getCurrentFocus());
    }
}
