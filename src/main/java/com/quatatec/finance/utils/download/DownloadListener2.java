/*
 * Listener told of each download status change; returns a boolean.
 */
package com.quatatec.finance.utils.download;

public interface DownloadListener2 {
	/**
	 * 下载状态变化
	 * 
	 * @param status
	 */
	public boolean onDownloadStateChanged(DownloadStatus status);
}
