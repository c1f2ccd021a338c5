/*
 * Carries an app-update check result parsed from a Response wrapper and decides which kind of
 * update applies. The kind comes from extData.appversion.type, matched against the three
 * UPDATE_TYPE_ constants, so needForceUpdate, needTipUpdate and needIncrementUpdate are mutually
 * exclusive. Each of them returns false when extData, appversion or type is missing.
 * startIncrementUpdate downloads a patch through ApkDownloader and, when its MD5 matches, hands
 * the file to IncrementalUpdater to apply.
 */
package com.quatatec.finance.core.api.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quatatec.finance.core.IncrementalUpdater;
import com.quatatec.finance.core.upgrade.ApkDownloader;
import com.quatatec.finance.setting.AppCacheDirs;
import com.quatatec.finance.utils.FileUtils;
import com.quatatec.finance.utils.download.DownloadListener2;
import com.quatatec.finance.utils.download.DownloadStatus;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;

public class CheckVersion implements Serializable {
	private static final long serialVersionUID = -6088603096992614586L;
	
	public static final String UPDATE_TYPE_TIP = "0"; // 常规提示升级
	public static final String UPDATE_TYPE_FORCE = "1"; // 强制升级
	public static final String UPDATE_TYPE_INCREMENT = "2"; // 增量升级
	
	public int version;
	public int minForceVersion;
	public int minTipVersion;
	public String versionName;
	public String url;
	public String desc;
	public String md5;
	public ExtData extData;
	public boolean isAutoCheck;
	
	/**
	 * Final and always true, so needIncrementUpdate depends only on the type field.
	 */
	public final boolean isShowIncrementUpdate = true;
	
	/**
	 * The anonymous TypeToken subclass keeps the generic type Response<CheckVersion> at runtime,
	 * so Gson can parse the wrapped payload despite type erasure.
	 */
	public static Type getParseType() {
		return new TypeToken<Response<CheckVersion>>(){
		}.getType();
	}
	
	public class ExtData implements Serializable {
		public AppversionData appversion;
	}
	
	public class AppversionData implements Serializable {
		public String type; // 0：提示更新；1: 强制更新；2: 差分升级
		public String fixedVersion; // 差分之前的版本
		public int nextPopupTime; // 下次弹出更新提示的时间间隔
		public String desc; // 版本简介
		public String version;
		public String url;
		public String md5;
		public String versionName;
	}
	
	/**
	 * True as soon as any one listed condition holds, and startIncrementUpdate downloads only
	 * then. It reads extData.appversion with no null checks, so both must be non-null before this
	 * is called.
	 */
	private boolean isMustIncrementUpdate() {
		return !IncrementalUpdater.getInstance().isUpdated() // 升级引擎未升级
				|| TextUtils.isEmpty(extData.appversion.fixedVersion) // 版本号比较参数错误
				|| !extData.appversion.fixedVersion.equals(IncrementalUpdater.loadVersion()) // 当前版本不一致
				|| !FileUtils.fileExists(IncrementalUpdater.getPatchPath(IncrementalUpdater.loadVersion())); //没有补丁文件等
	}

	public boolean needForceUpdate(Context context){
		return extData != null && extData.appversion != null && !TextUtils.isEmpty(extData.appversion.type)
				&& extData.appversion.type.equals(UPDATE_TYPE_FORCE);
	}
	
	public boolean needTipUpdate(Context context){
		return extData != null && extData.appversion != null && !TextUtils.isEmpty(extData.appversion.type)
				&& extData.appversion.type.equals(UPDATE_TYPE_TIP);
	}
	
	public boolean needIncrementUpdate(){
		return isShowIncrementUpdate
				&& extData != null && extData.appversion != null && !TextUtils.isEmpty(extData.appversion.type)
				&& extData.appversion.type.equals(UPDATE_TYPE_INCREMENT);
	}
	
	/**
	 * Does nothing when isMustIncrementUpdate returns false.
	 */
	public void startIncrementUpdate(Context context) {
		if (isMustIncrementUpdate()) {
			// The file name from the URL names both the download and this saved path, so the
			// listener verifies and applies the same file that was written.
			final String savePath = AppCacheDirs.getDownloadDir()+"/"+FileUtils.getFileName(extData.appversion.url);
			final ApkDownloader downloader = new ApkDownloader(context);
			downloader.download(extData.appversion.url,FileUtils.getFileName(extData.appversion.url),
					savePath, extData.appversion.md5, extData.appversion.type, extData.appversion.fixedVersion,
					new DownloadListener2() {
				@Override
				public boolean onDownloadStateChanged(DownloadStatus downloadStatus) {
					boolean isHandled = false;
					// Only state 0 is acted on; any other state leaves isHandled false.
					if (downloadStatus.getState() == 0) {
						// The patch is applied against fixedVersion only when the saved file's MD5
						// matches the server value; a mismatch returns false without applying.
						if (FileUtils.verifyFileMd5(savePath, extData.appversion.md5)){
							IncrementalUpdater.getInstance().applyPatch(new File(savePath), extData.appversion.fixedVersion);
							isHandled = true;
						}	
					}
					return isHandled;
				}
			});
		}
	}
}
