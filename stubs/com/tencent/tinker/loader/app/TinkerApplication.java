// Stand-in for the Tencent Tinker loader (not served): no patch is loaded; the named
// DefaultApplicationLike delegate is made and handed the application's lifecycle.
package com.tencent.tinker.loader.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.tencent.tinker.entry.DefaultApplicationLike;

public abstract class TinkerApplication extends Application {

    private final int tinkerFlags;
    private final String delegateClassName;
    private final boolean tinkerLoadVerifyFlag;

    private DefaultApplicationLike applicationLike;

    /**
     * loaderClassName names tinker's patch loader, which is not run here.
     */
    protected TinkerApplication(int tinkerFlags, String delegateClassName, String loaderClassName,
            boolean tinkerLoadVerifyFlag) {
        this.tinkerFlags = tinkerFlags;
        this.delegateClassName = delegateClassName;
        this.tinkerLoadVerifyFlag = tinkerLoadVerifyFlag;
    }

    private DefaultApplicationLike createDelegate(long startElapsedTime, long startMillisTime) {
        try {
            Class<?> delegateClass = Class.forName(delegateClassName, false, getClassLoader());
            // The result intent is always null here; Tinker passes the outcome of its patch load.
            return (DefaultApplicationLike) delegateClass
                    .getConstructor(Application.class, int.class, boolean.class, long.class, long.class,
                            Intent.class)
                    .newInstance(this, tinkerFlags, tinkerLoadVerifyFlag, startElapsedTime, startMillisTime,
                            (Intent) null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("createDelegate failed: " + delegateClassName, e);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        applicationLike = createDelegate(SystemClock.elapsedRealtime(), System.currentTimeMillis());
        applicationLike.onBaseContextAttached(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        applicationLike.onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        applicationLike.onTerminate();
    }
}
