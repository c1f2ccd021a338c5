/*
 * Drives the app update check. runCheck builds a VersionChecker wired to VersionCheckCallback and
 * CheckResultListener, then doRequestCheck runs the request on executor 0 through CheckRunnable;
 * requestInProgress blocks a second request until CheckResultListener clears it. After an
 * HTTP-level failure an HttpMonitor is added to RequestDispatcher, and the next OK response from
 * any other API posts MonitorResponseRunnable to the main thread to retry. runCheck must come
 * first, since the checker and handler it creates are used by both paths.
 */
package com.quatatec.finance.core.support;

import android.content.Context;
import android.os.Handler;

import com.quatatec.finance.core.api.FeedbackApi;
import com.quatatec.finance.core.api.model.CheckVersion;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.RequestDispatcher;
import com.quatatec.finance.utils.http.ResponseListener;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;

import java.net.HttpURLConnection;
import java.util.Map;

/**
 * 检查更新
 */
public class UpdateManager {
    /**
     * Set by VersionCheckCallback when a version arrives in the background and cleared when a
     * dialog is queued in the foreground.
     */
    public static CheckVersion pendingVersion;
    static final String TAG = UpdateManager.class.getSimpleName();

    Context context;
    private Handler mainHandler;
    boolean requestInProgress;
    VersionChecker versionChecker;
    private HttpMonitor httpMonitor;

    private VersionChecker.VersionListener versionListener = new VersionCheckCallback(this);

    VersionChecker.CheckStatusListener statusListener = new CheckResultListener(this);

    /**
     * Registers at most one monitor; repeated failures reuse it.
     */
    final void registerHttpMonitor() {
        if (httpMonitor == null) {
            httpMonitor = new HttpMonitor();
            RequestDispatcher.getInstance().addMonitor(httpMonitor);
            Logger.e(TAG, "registHttpMonitor");
        }
    }

    final void unregisterHttpMonitor() {
        if (httpMonitor != null) {
            RequestDispatcher.getInstance().removeMonitor(httpMonitor);
            httpMonitor = null;
            Logger.e(TAG, "unRegistHttpMonitor");
        }
    }

    public void runCheck(Context ctx) {
        Logger.e(TAG, "runCheck");
        this.context = ctx;
        mainHandler = new Handler(context.getMainLooper());
        versionChecker = new VersionChecker(context);
        versionChecker.setStatusListener(statusListener);
        versionChecker.setVersionListener(versionListener);
        doRequestCheck(true);
    }

    public void doRequestCheck(boolean isAutoCheck) {
        Logger.d(TAG, "doRequestCheck");
        if (requestInProgress) {
            Logger.e(TAG, "requestVersionCheck 请求正在执行中...");
            return;
        }
        Logger.e(TAG, "requestVersionCheck 请求");
        // Set before the task is queued, so a second call before the response arrives returns
        // early.
        requestInProgress = true;
        TaskExecutorManager.getExecutor(0).execute(new CheckRunnable(this, isAutoCheck));
    }

    class HttpMonitor implements ResponseListener {
        final UpdateManager manager = UpdateManager.this;

        @Override
        public void onResponse(String url, int statusCode, Object result,
                               int cacheState, Request r, Map<String, String> headers) {

            // retry only after a successful response of another api
            if (statusCode == HttpURLConnection.HTTP_OK && !FeedbackApi.isApiUrl(url)) {
                // The handler moves the retry onto the main thread, where MonitorResponseRunnable
                // reads requestInProgress.
                mainHandler.post(new MonitorResponseRunnable(this, url));
            }

        }
    }

}
