/*
 * Interprets the version-check reply and tells the controller's listener what to do next. A
 * finished request reports STATE_CANCEL, a timeout reports STATE_TIME_OUT, and any other non-OK
 * state or a null body reports STATE_ERROR. An unsuccessful or empty response reports
 * STATE_MESSAGE_ERROR. A good response, when the controller has a context, reports STATE_SUCCESS
 * and then exactly one more state: no new version, an incremental update started, an already
 * downloaded APK being installed, or a full download needed.
 */
package com.quatatec.finance.core.upgrade;

import com.quatatec.finance.core.api.model.CheckVersion;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.prefs.CommonPrefs;
import com.quatatec.finance.core.upgrade.UpgradeRequestController.UpgradeRequestState;
import com.quatatec.finance.setting.AppCacheDirs;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.FileUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.RequestDispatcher;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.io.File;
import java.util.Map;

class UpgradeResponseHandler implements ResponseCallback {

    final UpgradeRequestController controller;

    UpgradeResponseHandler(UpgradeRequestController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(String url, int state, Object info, int type,
            Request request, Map<String, String> extra) {
        // Checked first, so a finished request is reported as a cancel whatever state or body came
        // with it.
        if (request.isFinished()) {
            this.controller.notifyState(UpgradeRequestState.STATE_CANCEL, null);
        } else {
            if (state == RequestDispatcher.STATE_TIMEOUT) {
                this.controller.notifyState(UpgradeRequestState.STATE_TIME_OUT, null);
            } else if (state == HTTP_OK && info != null) {
                @SuppressWarnings("unchecked")
                Response<CheckVersion> response = (Response<CheckVersion>) info;
                if (response.isSuccess() && response.data != null) {
                    // With a null context no state is reported at all, not even STATE_SUCCESS.
                    if (this.controller.context != null) {
                        this.controller.notifyState(UpgradeRequestState.STATE_SUCCESS, response);
                        CheckVersion data = response.data;
                        // A missing extData or appversion means there is no full-version package,
                        // which is reported as no new version.
                        if (data == null || data.extData == null || data.extData.appversion == null) {
                            this.controller.notifyState(UpgradeRequestState.STATE_NO_NET_NEW_VERSION,
                                    response);
                        } else {
                            boolean needIncrement = data.needIncrementUpdate();
                            // An incremental update is also reported as STATE_NO_NET_NEW_VERSION,
                            // and startIncrementUpdate runs only after the listener has been told.
                            if (needIncrement) {
                                this.controller.notifyState(UpgradeRequestState.STATE_NO_NET_NEW_VERSION,
                                        response);
                                data.startIncrementUpdate(this.controller.context);
                            } else {
                                // The new version number and name are saved under keys 0 and 1
                                // before the local file is checked, so they are stored whether or
                                // not a download is still needed.
                                CommonPrefs prefs = new CommonPrefs();
                                prefs.putInt2(this.controller.context,
                                        0, data.version);
                                prefs.putString2(this.controller.context,
                                        1, data.extData.appversion.versionName);
                                // The local copy is looked for in the download directory, under
                                // the name FileUtils.getFileName derives from the APK URL.
                                String savePath = AppCacheDirs.getDownloadDir() + "/"
                                        + FileUtils.getFileName(data.extData.appversion.url);
                                // A matching local file is installed at once; otherwise
                                // STATE_HAVE_NET_NEW_VERSION hands the listener the response,
                                // whose appversion carries the URL and MD5 needed for a download.
                                if (FileUtils.verifyFileMd5(savePath, data.extData.appversion.md5)) {
                                    this.controller.notifyState(UpgradeRequestState.STATE_EXIST_LOACAL_NEW_VERSION,
                                            response);
                                    // install
                                    CommonUtils.installApk(this.controller.context,
                                            new File(savePath));
                                } else {
                                    this.controller.notifyState(UpgradeRequestState.STATE_HAVE_NET_NEW_VERSION,
                                            response);
                                }
                            }
                        }
                    }
                } else {
                    // Reached when isSuccess is false or data is null; the response is still
                    // passed so the listener can read the server's message.
                    this.controller.notifyState(UpgradeRequestState.STATE_MESSAGE_ERROR, response);
                }
            } else {
                this.controller.notifyState(UpgradeRequestState.STATE_ERROR, null);
            }
        }
    }
}
