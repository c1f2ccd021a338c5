/*
 * Drives an UpgradeController and turns its download states into a progress notification and
 * coarse state callbacks. startUpgrade stores display strings and passes the shared
 * upgradeStateListener. That listener maps state 0 to STATE_DONE, state 5 to a progress
 * notification, state 3 to nothing, and any other value to STATE_FAILED. Only STATE_DONE and
 * STATE_FAILED are sent through notifyState in this class. When the copy succeeds, the callback
 * runs on UpgradeController's background thread.
 */
package com.quatatec.finance.core.upgrade;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.quatatec.finance.R;
import com.quatatec.finance.utils.download.DownloadListener2;
import com.quatatec.finance.utils.download.DownloadStatus;
import com.quatatec.finance.widget.NotificationTool;

/**
 * 通知栏UI管理
 */
public class UpgradeNotificationController {
	static final String TAG = UpgradeNotificationController.class.getSimpleName();

	/**
	 * A fixed ID, so each progress update replaces the same notification instead of adding a new
	 * one.
	 */
	private static final int NOTIFICATION_ID = 0x10;

	private NotificationManager notificationManager;
	private Context context;

	String updateTitle;
	String updateVersion;
	String updateDescription;

	public interface NotificationStateListener {
		public static final int STATE_CHECKING = 0x1;
		public static final int STATE_DOWNLOADING = 0x2;
		public static final int STATE_INSTALLING = 0x3;
		public static final int STATE_FAILED = 0x4;
		public static final int STATE_DONE = 0x5;

		public void onStateChanged(int state);
	}

	private NotificationStateListener stateListener;
	private UpgradeController upgradeController;
	private DownloadListener2 upgradeStateListener = new DownloadListener2() {
		@Override
		public boolean onDownloadStateChanged(final DownloadStatus state) {
			switch (state.getState()) {
			case 0:
				notifyState(NotificationStateListener.STATE_DONE);
				break;
			case 3: // started
				break;
			case 5: // progress
				// Byte counts are narrowed to int for the progress bar.
				int totalSize = (int) state.getTotalBytes();
				int currentSize = (int) state.getDownloadedBytes();
				// updateTitle holds downloadPath, set in startUpgrade, so it serves as both ticker
				// and message text; the title comes from the download string resource.
				showProgressNotification(updateTitle, R.string.download_download, updateTitle, totalSize, currentSize);
				break;
			default:
				notifyState(NotificationStateListener.STATE_FAILED);
				break;
			}
			return false;
		}
	};

	public UpgradeNotificationController(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		upgradeController = new UpgradeController(context);
	}

	public void startUpgrade(String downloadUrl, String updateDescription, String downloadPath, String filePath, String updateTitle, String updateLog) {
		// Fields are filled by position: updateTitle gets downloadPath, updateVersion gets
		// updateDescription, and updateDescription gets filePath.
		this.updateTitle = downloadPath;
		this.updateVersion = updateDescription;
		this.updateDescription = filePath;
		upgradeController.startUpgrade(downloadUrl, updateDescription, downloadPath, filePath, updateTitle, updateLog, upgradeStateListener);
	}

	public void showProgressNotification(String ticker, int title, String message, int totalSize, int currentsize) {
		if (context == null) {
			return;
		}
		String text = context.getResources().getString(title);
	    	PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_ONE_SHOT);
		NotificationTool tool = new NotificationTool(context);
		// Ongoing, with a determinate bar showing currentsize out of totalSize.
		Notification notification = tool.setAutoCancle(true).setTickerText(ticker).setContentTitle(text).setContentText(message).setContentIntent(contentIntent).setSmallIcon(R.drawable.app_icon).setWhen(System.currentTimeMillis()).setOnGoing(true).setProgress(totalSize, currentsize, false).getNotification();
		notificationManager.notify(NOTIFICATION_ID, notification);
	}

	public void setStateListener(NotificationStateListener l) {
		this.stateListener = l;
	}

	private void notifyState(int state) {
		if (this.stateListener != null) {
			this.stateListener.onStateChanged(state);
		}
	}

}
