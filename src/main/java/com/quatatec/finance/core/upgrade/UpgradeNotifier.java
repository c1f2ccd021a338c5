/*
 * Shows app-upgrade download progress in one system notification and reports upgrade states to a
 * listener. download stores the file name, save path and MD5 in package fields, then hands the job
 * to an ApkDownloader together with a NotifyDownloadCallback. That callback reads the fields back
 * to build notifications and raises states through notifyState. Every notification uses the same
 * fixed id, so each showNotification call replaces the previous one.
 */
package com.quatatec.finance.core.upgrade;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.quatatec.finance.R;
import com.quatatec.finance.utils.download.DownloadListener2;
import com.quatatec.finance.widget.NotificationTool;

public class UpgradeNotifier {

    static final String TAG = UpgradeNotifier.class.getSimpleName();

    /** 通知的标识 */
    private static final int NOTIFY_ID = 0x10;

    private NotificationManager notificationManager;

    private Context context;

    private UpgradeStateListener listener;

    private ApkDownloader downloader;

    /**
     * Written by download and read by NotifyDownloadCallback from the download threads; a new
     * download overwrites them for any download still running.
     */
    String fileName;
    String md5;
    String savePath;

    /**
     * Created once with this notifier and reused for every download it starts.
     */
    private DownloadListener2 downloadCallback = new NotifyDownloadCallback(UpgradeNotifier.this);

    public UpgradeNotifier(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        downloader = new ApkDownloader(context);
    }

    public interface UpgradeStateListener {
        /**
         * A single download can raise STATE_COMPLETE (3) and then STATE_CHECK_FAILED (1) when the
         * finished file's MD5 does not match.
         */
        int STATE_CHECK_FAILED = 1;
        int STATE_FAILED = 2;
        int STATE_COMPLETE = 3;
        int STATE_NET_ERROR = 4;
        int STATE_DISK_ERROR = 5;

        void onStateChanged(int state);
    }

    void notifyState(int state) {
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    public void setListener(UpgradeStateListener listener) {
        this.listener = listener;
    }

    public void showNotification(String title, int text, String ticker,
            int maximal, int progress) {
        // With a null context nothing is posted, and no error is raised.
        if (context != null) {
            // text is a string resource id; for example R.string.more_downloading is resolved to
            // its localized text here.
            String content = context.getResources().getString(text);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    new Intent(), PendingIntent.FLAG_ONE_SHOT);

            NotificationTool mTool = new NotificationTool(context);
            mTool.setAutoCancle(true)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setTickerText(ticker)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.app_icon)
                    .setWhen(System.currentTimeMillis())
                    .setOnGoing(true)
                    .setProgress(maximal, progress, false);
            Notification notification = mTool.getNotification();
            notificationManager.notify(NOTIFY_ID, notification);
        }
    }

    public void download(String url, String fileName, String savePath,
            String md5, String title, String tag) {
        // These are set before the download starts because the callback reads them as soon as the
        // download thread reports a state.
        this.savePath = savePath;
        this.fileName = fileName;
        this.md5 = md5;
        downloader.download(url, fileName, savePath, md5, title, tag, downloadCallback);
    }
}
