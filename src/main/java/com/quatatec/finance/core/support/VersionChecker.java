/*
 * Requests version info from FeedbackApi and decides what to do with it. requestCheck stores the
 * auto flag and sends the request; VersionResponseListener reports the status to statusListener
 * and passes a successful CheckVersion to handleVersion. That either starts an incremental update
 * or posts VersionPopupRunnable to the main thread to call versionListener. The last dialog time
 * is kept in CommonPrefs under a key suffixed with the version string and limits how often
 * automatic checks pop up.
 */
package com.quatatec.finance.core.support;

import android.content.Context;
import android.os.Handler;

import com.quatatec.finance.core.api.FeedbackApi;
import com.quatatec.finance.core.api.model.CheckVersion;
import com.quatatec.finance.core.prefs.CommonPrefs;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.utils.DeviceManager;
import com.quatatec.finance.utils.helper.HttpFacade;
import com.quatatec.finance.utils.http.ResponseCallback;

public class VersionChecker {
    static final String TAG = VersionChecker.class.getSimpleName();
    public static final String CHECK_TYPE_KEY = "update_check";
    public Context context;
    private Handler mainHandler;
    boolean isAutoCheck;
    VersionListener versionListener;
    CheckStatusListener statusListener;
    ResponseCallback responseListener = new VersionResponseListener(this);

    public VersionChecker(Context ctx) {
        this.context = ctx;
        mainHandler = new Handler(ctx.getMainLooper());
    }

    public interface VersionListener {
        void onVersionReady(CheckVersion version);
    }

    public interface CheckStatusListener {
        void onCheckResult(int backCode, boolean isSuc);
    }

    /**
     * Writes under the same key that getLastCheckTime reads, so the suffix must be the version
     * string for shouldPopup to see the time.
     */
    public static void recordUpdateEvent(long millis, String key) {
        CommonPrefs pref = new CommonPrefs();
        pref.putLongWithSuffix(BaseApplicationProxy.getApplicationContext(), CommonPrefs.KEY_ID_UPDATE_DIALOG_LAST_SHOW, key, millis);
    }

    /**
     * 是否可以弹窗：距上次记录的时间超过 nextPopupTime 天
     */
    private boolean shouldPopup(CheckVersion mCheck) {
        if (mCheck == null || mCheck.extData == null || mCheck.extData.appversion == null) {
            return false;
        }
        long lastTime = getLastCheckTime(mCheck.extData.appversion.version);
        // nextPopupTime is in days: 3 gives 3 × 86,400,000 = 259,200,000 ms. The gap uses server
        // time and Math.abs, so a stored time ahead of the server clock also counts as distance.
        long interval = mCheck.extData.appversion.nextPopupTime * 1000L * 24L * 60L * 60L;
        long millis = HttpFacade.ServerTime.getServerTime();
        long limitFlag = Math.abs(millis - lastTime);

        return limitFlag > interval;
    }

    public long getLastCheckTime(String version) {
        CommonPrefs pref = new CommonPrefs();
        return pref.getLongWithSuffix(BaseApplicationProxy.getApplicationContext(), CommonPrefs.KEY_ID_UPDATE_DIALOG_LAST_SHOW, version);
    }

    public void handleVersion(CheckVersion mCheck, boolean isAutoCheck) {
        if (mCheck == null || mCheck.extData == null) {
            return;
        }
        // An incremental update takes priority and skips the dialog path.
        if (mCheck.needIncrementUpdate()) {
            mCheck.startIncrementUpdate(context);
        } else {
            boolean forceUpdate = mCheck.needForceUpdate(context);
            // A manual check shows the tip whenever needTipUpdate holds; an automatic one also
            // needs the interval to have passed. A forced update is shown in both cases.
            boolean mayPopup = mCheck.needTipUpdate(context)
                    && (!isAutoCheck || shouldPopup(mCheck));
            if (forceUpdate || mayPopup) {
                mCheck.isAutoCheck = isAutoCheck;
                mainHandler.post(new VersionPopupRunnable(this,mCheck));
            }
        }
    }

    public void setVersionListener(VersionListener versionListener) {
        this.versionListener = versionListener;
    }

    public void setStatusListener(CheckStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void requestCheck(boolean isAutoCheck) {
        // Stored for VersionResponseListener, which hands it to handleVersion when the response
        // arrives; the version code is sent as the app ID.
        this.isAutoCheck = isAutoCheck;
        String appID = "" + DeviceManager.getVersionCode(context);
        FeedbackApi.checkVersion("android", "APP", appID,
                this.getClass().getSimpleName(), true, responseListener, null);
    }
}
