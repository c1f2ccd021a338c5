/*
 * Asks the server whether a newer app version exists. checkVersion stores the listener and calls
 * FeedbackApi.checkVersion with the platform and app strings, the installed version code as text,
 * and this class's tag. The reply goes to an UpgradeResponseHandler, which uses context and
 * notifyState to report one or more UpgradeRequestState values. An UpgradeCancelHandler is passed
 * as the finish listener.
 */
package com.quatatec.finance.core.upgrade;

import android.content.Context;

import com.quatatec.finance.core.api.FeedbackApi;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.utils.DeviceManager;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

/**
 * 版本升级
 */
public class UpgradeRequestController {

    public static final String TAG = UpgradeRequestController.class
            .getSimpleName();

    Context context;

    private UpgradeListener listener;

    public UpgradeRequestController(Context context) {
        this.context = context;
    }

    public enum UpgradeRequestState {
        /**
         * One reply can produce two states in a row, for example STATE_SUCCESS followed by
         * STATE_HAVE_NET_NEW_VERSION.
         */
        STATE_CANCEL, STATE_SUCCESS, STATE_ERROR, STATE_MESSAGE_ERROR, STATE_TIME_OUT, STATE_NO_NET_NEW_VERSION, STATE_HAVE_NET_NEW_VERSION, STATE_EXIST_LOACAL_NEW_VERSION
    }

    public interface UpgradeListener {
        void onStateChanged(UpgradeRequestState state, Response response);
    }

    final void notifyState(UpgradeRequestState state, Response response) {
        if (listener != null) {
            listener.onStateChanged(state, response);
        }
    }

    /**
     * Both callbacks are created once per controller and shared by every checkVersion call.
     */
    private ResponseCallback responseCallback = new UpgradeResponseHandler(
            UpgradeRequestController.this);

    private Request.OnFinishedListener cancelCallback = new UpgradeCancelHandler(
            UpgradeRequestController.this);

    /**
     * 检查版本更新
     */
    public void checkVersion(UpgradeListener listener) {
        // Replaces any earlier listener, so a check still in flight reports to the newest one.
        this.listener = listener;
        FeedbackApi.checkVersion("android", "APP",
                String.valueOf(DeviceManager.getVersionCode(context)), TAG,
                false, responseCallback, cancelCallback);
    }
}
