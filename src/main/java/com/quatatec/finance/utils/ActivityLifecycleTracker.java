/*
 * Counts activity lifecycle callbacks across the app to tell whether any activity is visible or in
 * the foreground, and forwards resume and pause events to the application proxy. The counters are
 * static and only grow, so state comes from comparing pairs of them. Starting an activity also
 * consumes a pending push URL held on BaseActivity.
 */
package com.quatatec.finance.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.quatatec.finance.XNApplicationProxy;
import com.quatatec.finance.core.AppStateListener;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.user.login.GestureLockActivity;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = ActivityLifecycleTracker.class.getSimpleName();
    private static int resumedCount = 0;
    private static int pausedCount = 0;
    private static int startedCount = 0;
    private static int stoppedCount = 0;
    public static String currentActivityName = null;

    /**
     * True while more activities have started than stopped: A starts (1 started), B starts (2),
     * then A stops (1 stopped) gives 2 > 1, still visible.
     */
    public static boolean isVisible() {
        return startedCount > stoppedCount;
    }

    public static boolean isInForeground() {
        return resumedCount > pausedCount;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivityName = activity.getClass().getName();
        startedCount++;
        String url = BaseActivity.sPushUrl;
        // The pending URL is opened once, over the first non gesture lock activity to start, then
        // cleared; a gesture lock screen leaves it in place for the next activity.
        if (!TextUtils.isEmpty(url) && !(activity instanceof GestureLockActivity)) {
            WebActivity.startMe(activity, null, url);
            BaseActivity.sPushUrl = null;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedCount++;
        // Resume is allowed by default unless this is the gesture lock screen itself; a
        // BaseActivity replaces that with its own mIsNeedGestureLock flag.
        boolean isGestureLockOpen = !(activity instanceof GestureLockActivity);
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            isGestureLockOpen = baseActivity.mIsNeedGestureLock;
        }
        AppStateListener.AppStateFlags flags = new AppStateListener.AppStateFlags()
                .setResumeAllowed(isGestureLockOpen)
                .setPauseAllowed(false);
        XNApplicationProxy.getApplicationProxy().onAppResume(flags);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        pausedCount++;
        Logger.log(LOG_TAG, "application is in foreground: " + (resumedCount > pausedCount));
        XNApplicationProxy.getApplicationProxy().onAppPause(null);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stoppedCount++;
        Logger.log(LOG_TAG, "application is visible: " + (startedCount > stoppedCount));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
