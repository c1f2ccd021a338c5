package com.quatatec.finance.core.other;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * 状态栏透明设置。setTranslucent 在 Activity.onCreate 之前调用，attach 时作用到该 Activity 的窗口。
 */
public class StatusBarHelper {

    private static final StatusBarHelper instance = new StatusBarHelper();

    private boolean translucent;

    private StatusBarHelper() {
    }

    public static StatusBarHelper getInstance() {
        return instance;
    }

    public void setTranslucent(boolean translucent) {
        this.translucent = translucent;
    }

    public void attach(Activity activity) {
        if (translucent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void detach(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
