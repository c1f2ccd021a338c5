/*
 * Drives one sign-on request from an activity. signOn shows a loading dialog the user cannot
 * cancel, sets requesting so repeat taps are ignored, and sends the query through UserRewardApi
 * with a SignOnResponseHandler. That handler posts a SignOnTask onto this controller's Handler,
 * and the task hides the dialog, clears requesting and calls the notify methods. Errors go to the
 * single SignOnListener set on this instance, while points updates go to every PointsListener in a
 * static list shared by all controllers.
 */
package com.quatatec.finance.core.signon;

import android.app.Activity;
import android.os.Handler;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserRewardApi;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到逻辑控制
 */
public class SignOnController {

    private static final String TAG = SignOnController.class.getSimpleName();

    private static final int REQUEST_CODE = 110;

    private LoadingDialog loadingDialog;

    /**
     * Handler() binds to the Looper of the constructing thread, so the controller must be created
     * on a thread that has one; every SignOnTask runs there.
     */
    Handler handler = new Handler();

    Activity activity;

    public SignOnController(Activity activity) {
        this.activity = activity;
    }

    private SignOnListener listener;

    /**
     * Set in signOn and cleared only by SignOnTask.postRun, so a second signOn before the reply
     * arrives does nothing.
     */
    boolean requesting;

    public static SignOnController create(Activity activity) {
        return new SignOnController(activity);
    }

    public interface SignOnListener {
        void onNetError(Request request, String errMsg);

        void onFail(Request request, String errMsg);

        void onSignError(Request request, String errMsg);
    }

    public interface PointsListener {
        void onPointsUpdated(boolean success, int points);
    }

    /**
     * 网络错误
     */
    void notifyNetError(Request request, String err) {
        if (listener != null) {
            listener.onNetError(request, err);
        }
    }

    /**
     * 成功
     */
    void notifySuccess(boolean reload, int points) {
        // The reload flag is passed as the listener's success argument; SignOnTask always passes
        // true here.
        for (PointsListener listener : listeners) {
            listener.onPointsUpdated(reload, points);
        }
    }

    /**
     * 提示
     */
    final void notifyFail(Request request, String err) {
        if (listener != null) {
            listener.onFail(request, err);
        }
    }

    /**
     * 签到
     */
    final void notifySignError(Request request, String err) {
        if (listener != null) {
            listener.onSignError(request, err);
        }
    }

    /**
     * Static, so a listener added through any controller stays registered, and hears every
     * controller's results, until removeListener is called.
     */
    private static List<PointsListener> listeners = new ArrayList<PointsListener>();

    final void hideLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    private void showLoading() {
        // Each call builds a new dialog and overwrites the field, so hideLoading can only dismiss
        // the most recent one.
        loadingDialog = new LoadingDialog(activity, activity.getResources().getString(R.string.sign_on_loading));
        loadingDialog.setCancelable(false);//不可取消
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void signOn() {
        if (!requesting) {
            requesting = true;
            showLoading();
            UserRewardApi.querySignOnResult(new SignOnResponseHandler(SignOnController.this));
        }
    }

    public void setListener(SignOnListener listener) {
        this.listener = listener;
    }

    public void addListener(PointsListener listener) {
        // Uses equals, so adding the same listener twice leaves a single entry.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PointsListener listener) {
        // Removing a listener that is not in the list is a no-op.
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
}
