package com.quatatec.finance;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.quatatec.finance.core.AppStateListener;
import com.quatatec.finance.core.GestureLockGate;
import com.quatatec.finance.core.StartupTaskManager;
import com.quatatec.finance.core.span.SessionResponseFilter;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.push.PushManager;
import com.quatatec.finance.setting.AccountUrls;
import com.quatatec.finance.setting.ApiEndpoints;
import com.quatatec.finance.setting.AppCacheDirs;
import com.quatatec.finance.setting.FactoringUrls;
import com.quatatec.finance.setting.FundUrls;
import com.quatatec.finance.setting.ServerUrls;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.utils.ActivityLifecycleTracker;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.ImageLoaderHelper;
import com.quatatec.finance.utils.PostInitHelper;
import com.quatatec.finance.utils.SubscriberIndex;
import com.quatatec.finance.utils.constants.AppConfig;
import com.quatatec.finance.utils.helper.HttpFacade;

import org.greenrobot.eventbus.EventBus;

/**
 * The application-like delegate that tinker's BaseApplication names: runs the app's start-up work
 * once the application is created.
 */
public class XNApplicationProxy extends BaseApplicationProxy implements AppStateListener {

    /**
     * The setting that points the app at its server; without it the app uses AppConfig's host.
     */
    public static final String SERVER_URL_PROPERTY = "com.quatatec.finance.serverUrl";

    /**
     * Set in the constructor. It is null until tinker creates the delegate.
     */
    private static XNApplicationProxy applicationProxy;

    /**
     * The app's subscriber index goes on the default EventBus before anything gets the bus. The
     * default bus may be set once a process, and this class loads once a process.
     */
    static {
        EventBus.builder().addIndex(new SubscriberIndex()).installDefaultEventBus();
    }

    /**
     * Read through XNApplication.isInitialized. Nothing in this class sets it back to false.
     */
    private boolean loadingShowed = false;

    public XNApplicationProxy(Application application, int tinkerFlags,
                              boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime,
                              long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
        applicationProxy = this;
    }

    public static XNApplicationProxy getApplicationProxy() {
        return applicationProxy;
    }

    /**
     * Static access to the same context that BaseApplicationProxy.getApplicationContext returns.
     */
    public static Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void onCreate() {
        // Base setup runs first, before any of the app's own start-up work.
        super.onCreate();
        Application application = getApplication();
        DisplayUtils.init(application);
        PostInitHelper.init();
        // The system property is read only here, so changing it after start-up does not change the
        // server. HttpFacade is initialised before the url tables, image loader and push setup
        // that follow.
        HttpFacade.init(new HttpFacade.HttpFacadeOption()
                .setContext(application)
                .setServerUrl(System.getProperty(SERVER_URL_PROPERTY, AppConfig.HTTPS_HOST_URL))
                .setHttpHeaderAppType(AppConfig.environmentName)
                .setApiCacheEnable(true)
                .setRequestFilterClass(SessionResponseFilter.class));
        // The url tables are filled before StartupTaskManager starts at the end of onCreate.
        AccountUrls.initDefaultUrls();
        FactoringUrls.initUrls();
        FundUrls.initInvokeUrl();
        ServerUrls.setDefaultBaseUrl();
        ApiEndpoints.init();
        ImageLoaderHelper.initImageLoader(application, AppCacheDirs.getImageDir());
        PushManager.getInstance().useXGPush().init(application);
        // The tracker is registered before start-up tasks begin.
        registerActivityLifecycleCallback(new ActivityLifecycleTracker());
        StartupTaskManager.getInstance().start();
    }

    /**
     * Leaving the foreground starts the gesture lock's timer; the gate only restarts it after a
     * reset.
     */
    @Override
    public void onAppPause(AppStateFlags flags) {
        GestureLockGate.getInstance().start();
    }

    /**
     * Back in the foreground, where the screen allows it, the gesture lock is asked for once its
     * timeout has passed.
     */
    @Override
    public void onAppResume(AppStateFlags flags) {
        // A null flags is treated like a screen that doesn't allow the lock.
        if (flags != null && flags.resumeAllowed) {
            // Passes the current login state at the moment of resume.
            GestureLockGate.getInstance().tryLogin(getApplication(), AccountManager.getInstance().isLogin(), false);
        }
    }

    public boolean isLoadingShowed() {
        return loadingShowed;
    }

    public void setLoadingShowed(boolean loadingShowed) {
        this.loadingShowed = loadingShowed;
    }
}
