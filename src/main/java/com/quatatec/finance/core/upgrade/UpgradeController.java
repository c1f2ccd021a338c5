/*
 * Installs an upgrade package on a background thread. It first tries a copy between the download
 * path and the save path, and downloads from the URL only when that copy fails. After a successful
 * copy it passes the file at the download path to CommonUtils.installApk and reports state 0 to
 * the caller's DownloadListener2; download states are relayed to that same listener. The upgrade
 * listener receives the result each time a copy is tried.
 */
package com.quatatec.finance.core.upgrade;

import android.content.Context;

import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.FileUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.download.DownloadExecutor;
import com.quatatec.finance.utils.download.DownloadListener2;
import com.quatatec.finance.utils.download.DownloadStatus;
import com.quatatec.finance.utils.download.DownloadTask;

import java.io.File;

public class UpgradeController {

	private static final String TAG = UpgradeController.class.getSimpleName();

	private static final int TIMEOUT_MS = 1000 * 30;// 30

	/**
	 * Optional; when null, copy results are not reported.
	 */
	private UpgradeStateListener upgradeListener;
	private DownloadListener2 downloadListener;
	/**
	 * Set on each startUpgrade call and read later by the thread and the download listener, so a
	 * second call before a download finishes changes the copy target of the first.
	 */
	private String savePath;
	private Context context;

	public interface UpgradeStateListener {
		public void onUpgradeResult(boolean result);
	}

	public void setUpgradeListener(UpgradeStateListener listener) {
		this.upgradeListener = listener;
	}

	/**
	 * apk下载更新功能
	 * 
	 * @param context
	 *            上下文
	 */
	public UpgradeController(Context context) {
		this.context = context;
	}

	/**
	 * 下载升级包
	 * 
	 * @param downloadUrl
	 *            下载路径
	 * @param listener
	 *            监听
	 */
	public void startUpgrade(String downloadUrl, String updateDescription, String downloadPath, String filePath, String updateTitle, String updateLog, final DownloadListener2 listener) {
		Logger.debug(TAG, "downLoadUrl:" + downloadUrl);
		this.downloadListener = listener;
		this.savePath = filePath;
		// The thread receives downloadPath as its filePath and updateTitle and updateLog as its
		// title and description.
		new DownloadThread(downloadUrl, downloadPath, updateTitle, updateLog).start();
	};

	/**
	 * 下载文件
	 * 
	 */
	class DownloadThread extends Thread {

		private String url;
		private String filePath;
		private String updateTitle;
		private String updateDescription;

		public DownloadThread(String url, String filePath, String title, String description) {
			this.url = url;
			this.filePath = filePath;
			this.updateTitle = title;
			this.updateDescription = description;
		}

		@Override
		public void run() {
			// The copy result goes to the upgrade listener before any install or download starts.
			boolean copyRet = FileUtils.copyFile(filePath, savePath);
			notifyUpgradeResult(copyRet);
			if (copyRet) {
				CommonUtils.installApk(context, new File(filePath));
				DownloadStatus downloadState = new DownloadStatus();
				// State 0 is the value UpgradeDownloadListener treats as a finished download, so
				// the caller sees a successful copy the same way as a completed download.
				downloadState.setState(0);
				if (downloadListener != null) {
					downloadListener.onDownloadStateChanged(downloadState);
				}
			} else {
				// This local shadows the outer downloadListener field; the field is still reached
				// inside UpgradeDownloadListener.
				UpgradeDownloadListener downloadListener = new UpgradeDownloadListener(filePath, updateTitle, updateDescription);
				DownloadTask request = new DownloadTask();
				request.url = url;
				request.filePath = filePath;
				DownloadExecutor downloadTask = new DownloadExecutor(request);
				downloadTask.setListener(downloadListener);
				downloadTask.start();
			}
		}
	}

	/**
	 * 下载监听
	 */
	class UpgradeDownloadListener implements DownloadListener2 {

		private String filePath;
		private String updateTitle;
		private String updateLog;
		
		public UpgradeDownloadListener(String filePath, String updateTitle, String updateLog) {
			this.filePath = filePath;
			this.updateTitle = updateTitle;
			this.updateLog = updateLog;
		}

		@Override
		public boolean onDownloadStateChanged(DownloadStatus state) {
			// On completion the copy is tried again and, if it works, the downloaded file is
			// installed; every state, including progress, is then forwarded.
			if (state.getState() == 0) {
				boolean copyRet = FileUtils.copyFile(filePath, savePath);
				notifyUpgradeResult(copyRet);
				if (copyRet) {
					CommonUtils.installApk(context, new File(filePath));
				}
			}
			if (downloadListener != null) {
				downloadListener.onDownloadStateChanged(state);
			}
			return false;
		}
	};

	private void notifyUpgradeResult(boolean result) {
		if (upgradeListener != null) {
			upgradeListener.onUpgradeResult(result);
		}
	}
}
