/*
 * Asks the server whether a newer app version exists and decides between an incremental update and
 * an update popup. checkVersion sends the installed version code and records whether the check was
 * automatic. handleVersion takes a parsed result and acts on it. For automatic checks, a tip popup
 * is limited by a per-version last-shown timestamp kept in CommonPrefs, and the popup task is
 * posted to the main looper.
 */
package com.quatatec.finance.core.other;

import android.content.Context;
import android.os.Handler;

import com.quatatec.finance.XNApplicationProxy;
import com.quatatec.finance.core.api.FeedbackApi;
import com.quatatec.finance.core.api.model.CheckVersion;
import com.quatatec.finance.core.prefs.CommonPrefs;
import com.quatatec.finance.utils.DeviceManager;
import com.quatatec.finance.utils.helper.HttpFacade;
import com.quatatec.finance.utils.http.ResponseCallback;

public class UpdateCheckController {

    public static final String UPDATE_CHECK_TYPE = "update_check";

    static final String TAG = UpdateCheckController.class.getSimpleName();

    /**
     * Overwritten by each checkVersion call, so the last call wins.
     */
    boolean autoCheck;
    public Context context;

    ResponseCallback responseCallback = new UpdateResponseCallback(this);

    private Handler handler;

    /**
     * Kept in package-visible fields for other code in this package; this class only stores them.
     */
    UpdateStateListener updateListener;
    CheckListener checkListener;

    public interface CheckListener {
        void onVersionChecked(CheckVersion checkVersion);
    }

    public interface UpdateStateListener {
        void onStateChanged(int result, boolean completed);
    }

    public UpdateCheckController(Context ctx) {
        this.context = ctx;
        this.handler = new Handler(ctx.getMainLooper());
    }

    private boolean shouldShowPopup(CheckVersion checkVersion) {
        boolean result = false;
        if (checkVersion != null && checkVersion.extData != null && checkVersion.extData.appversion != null) {
            // The last time the popup was shown for this exact version string.
            long timeVersion = getStoredVersion(checkVersion.extData.appversion.version);
            long currentTime = HttpFacade.ServerTime.getServerTime();
            // nextPopupTime is in days: with 3, the gap must exceed 3 * 86,400,000 = 259,200,000
            // ms. Math.abs means a stored time ahead of server time counts as well.
            if (Math.abs(currentTime - timeVersion)
                    > checkVersion.extData.appversion.nextPopupTime * 1000L * 24L * 60L * 60L) {
                result = true;
            }
        }
        return result;
    }

    public long getStoredVersion(String version) {
        CommonPrefs preferenceStore = new CommonPrefs();
        // The version is the key suffix, so each version keeps its own timestamp.
        return preferenceStore.getLongWithSuffix(XNApplicationProxy.getContext(), CommonPrefs.KEY_ID_UPDATE_DIALOG_LAST_SHOW, version);
    }

    /**
     * the timestamp shows the time when the new version popup (update tip)
     * last time.
     */
    public static void saveStoredVersion(long timestamp, String version) {
        CommonPrefs preferenceStore = new CommonPrefs();
        preferenceStore.putLongWithSuffix(XNApplicationProxy.getContext(), CommonPrefs.KEY_ID_UPDATE_DIALOG_LAST_SHOW, version, timestamp);
    }

    public void checkVersion(boolean autoCheck) {
        this.autoCheck = autoCheck;
        // The version code is sent as a string, and the response goes to responseCallback under
        // this class's simple name.
        FeedbackApi.checkVersion("android", "APP", DeviceManager.getVersionCode(context) + "",
                this.getClass().getSimpleName(), true, responseCallback, null);
    }

    public void handleVersion(CheckVersion checkVersion, boolean isAutoCheck) {
        if (checkVersion == null || checkVersion.extData == null) {
            return;
        }
        boolean popupUpdateWindow = false;

        // An incremental update takes precedence, and then no popup is shown.
        if (checkVersion.needIncrementUpdate()) {
            checkVersion.startIncrementUpdate(context);
        } else {
            // full update
            if (checkVersion.needForceUpdate(context)) {
                popupUpdateWindow = true;
            }
            // A tip update always pops up on a manual check, but on an automatic check only once
            // the wait since the last popup has passed.
            if (checkVersion.needTipUpdate(context) && (!isAutoCheck || shouldShowPopup(checkVersion))) {
                popupUpdateWindow = true;
            }

            if (popupUpdateWindow) {
                checkVersion.isAutoCheck = isAutoCheck;
                // Posted to the main-looper handler, so the popup task runs on the main thread.
                handler.post(new ShowUpdatePopupTask(this, checkVersion));
            }
        }
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setUpdateListener(UpdateStateListener updateListener) {
        this.updateListener = updateListener;
    }
}
