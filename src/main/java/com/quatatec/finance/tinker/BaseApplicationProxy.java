/*
 * Startup delegate that wires Bugly's hot-fix support into the app. When the base context is
 * attached it stores the Application statically, installs MultiDex, and then installs Tinker
 * through Beta. onCreate sets the Beta patch switches and the patch listener, then initialises
 * Bugly with the app id, channel and debug flag. Those three values come from protected hooks that
 * subclasses override. onTerminate undoes the Beta setup.
 */
package com.quatatec.finance.tinker;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.entry.DefaultApplicationLike;

public class BaseApplicationProxy extends DefaultApplicationLike {

    /**
     * Shared through getApplicationContext; stays null until onBaseContextAttached has run.
     */
    private static Application mApplication;

    /**
     * @param application      application
     * @param tinkerFlags      tinker flags
     * @param tinkerLoadVerifyFlag tinker load verifyFlag
     * @param applicationStartElapsedTime tinker startElapsedTime
     * @param applicationStartMillisTime  tinker startMillisTime
     * @param tinkerResultIntent   tinker resultIntent
     */
    public BaseApplicationProxy(Application application, int tinkerFlags,
                                boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime,
                                long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    /**
     * 这里拿到实例Application，并安装MultiDex与Tinker
     * @param base context
     */
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        mApplication = getApplication();
        // MultiDex goes in before Beta.installTinker, so classes from secondary dex files can be
        // loaded during Tinker setup.
        MultiDex.install(base);
        Beta.installTinker(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The Beta switches and the listener are assigned before Bugly.init below, so they are
        // already set when the SDK starts.
        Beta.enableHotfix= true;
        Beta.canAutoDownloadPatch = true;
        Beta.canAutoPatch = true;
        // Patches download and apply automatically, but the user is not prompted to restart.
        Beta.canNotifyUserRestart = false;
        //补丁生命周期回调接口
        Beta.betaPatchListener = new TinkerPatchListener();
        // This device is always flagged as a development device, whatever isDebug returns.
        Bugly.setIsDevelopmentDevice(getApplication(), true);
        //添加渠道信息
        Bugly.setAppChannel(getApplication(), getChannelId());
        Bugly.init(getApplication(), getAppId(), isDebug());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Releases the Beta setup made in onCreate.
        Beta.unInit();
    }


    /**
     * Hook for subclasses to supply the Bugly app id passed to Bugly.init.
     */
    protected String getAppId() {
        return "";
    }

    /**
     * 返回渠道ID
     */
    protected String getChannelId() {
        return "";
    }

    /**
     * Passed as the debug argument of Bugly.init; subclasses override it to change that value.
     */
    protected boolean isDebug() {
        return true;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * Returns null if called before the Tinker entry has attached its base context.
     */
    public static Application getApplicationContext() {
        return mApplication;
    }

}
