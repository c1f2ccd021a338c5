/*
 * Downloads an update APK and installs it once its MD5 matches. download stores the caller's
 * listener and expected MD5 in fields, then starts a DownloadThread. If a file at savePath already
 * matches the MD5, the thread installs it and reports state 0 directly. Otherwise it starts a
 * DownloadExecutor with a DownloadCallback, which verifies the file again when state 0 arrives,
 * installs it on a match and forwards every status to the caller's listener. The ResultListener
 * hears the outcome of each MD5 check.
 */
package com.quatatec.finance.core.upgrade;

import android.content.Context;

import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.FileUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.download.DownloadExecutor;
import com.quatatec.finance.utils.download.DownloadStatus;
import com.quatatec.finance.utils.download.DownloadTask;

import java.io.File;

public class ApkDownloader {

    private static final String TAG = ApkDownloader.class.getSimpleName();

    private static final int TIMEOUT_MS = 30000;

    /**
     * Overwritten by every download call and read later from the download thread and the
     * DownloadCallback, so overlapping downloads all report to the latest listener.
     */
    private com.quatatec.finance.utils.download.DownloadListener2 callback;

    private ResultListener listener;

    /**
     * Shared like callback: each download call replaces it, and every later verification,
     * including one for an earlier download, uses the newest value.
     */
    private String md5;

    private Context context;

    public ApkDownloader(Context context) {
        this.context = context;
    }

    public interface ResultListener {
        void onResult(boolean succ);
    }

    private void notifyResult(boolean succ) {
        if (listener != null) {
            listener.onResult(succ);
        }
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    class DownloadCallback implements com.quatatec.finance.utils.download.DownloadListener2 {
        private String savePath;

        private String title;

        private String tag;

        public DownloadCallback(String savePath, String title, String tag) {
            super();
            this.savePath = savePath;
            this.title = title;
            this.tag = tag;
        }

        @Override
        public boolean onDownloadStateChanged(DownloadStatus status) {
            // State 0 is treated as download completion; only then is the file checked and, on a
            // match, installed.
            if (status.getState() == 0) {
                boolean isSucc = FileUtils.verifyFileMd5(savePath, md5);
                notifyResult(isSucc);
                if (isSucc) {
                    CommonUtils.installApk(context, new File(savePath));
                }
            }
            // Every status, including the completion just handled, reaches the caller's listener
            // after any install has been started.
            if (callback != null) {
                callback.onDownloadStateChanged(status);
            }
            return false;
        }
    }

    public void download(String url, String fileName, String savePath,
            String md5, String title, String tag,
            com.quatatec.finance.utils.download.DownloadListener2 callback) {
        Logger.d(TAG,"downLoadUrl:" + url);
        this.callback = callback;
        this.md5 = md5;

        DownloadThread threadDown = new DownloadThread(url, savePath, title,
                tag);
        // The MD5 pre-check and any listener calls run on this new thread, not on the caller's.
        threadDown.start();
    }

    class DownloadThread extends Thread {
        private String url;

        private String savePath;

        private String title;

        private String tag;

        public DownloadThread(String url, String savePath, String title,
                String tag) {
            super();
            this.url = url;
            this.savePath = savePath;
            this.title = title;
            this.tag = tag;
        }

        @Override
        public void run() {
            boolean isSucc = FileUtils.verifyFileMd5(savePath, md5);
            // The pre-check result is reported even when false, so the ResultListener can hear
            // false before the download starts and then hear again from DownloadCallback when it
            // ends.
            notifyResult(isSucc);
            if (isSucc) {
                // install
                CommonUtils.installApk(context, new File(savePath));

                // A state-0 status is built by hand so the caller's listener sees the same
                // completion signal as for a real download.
                DownloadStatus status = new DownloadStatus();
                status.setState(0);
                if (callback != null) {
                    callback.onDownloadStateChanged(status);
                }
            } else {
                DownloadCallback downloadCallback = new DownloadCallback(savePath, title,
                        tag);
                DownloadTask task = new DownloadTask();
                task.url = url;
                task.filePath = savePath;
                task.retryLimit = TIMEOUT_MS;
                task.priority = TIMEOUT_MS;

                // The executor reports to downloadCallback, which verifies the finished file and
                // then forwards each status to the stored callback.
                DownloadExecutor executor = new DownloadExecutor(task);
                executor.setListener(downloadCallback);
                executor.start();
            }
        }
    }
}
