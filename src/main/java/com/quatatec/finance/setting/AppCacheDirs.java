/*
 * Computes absolute storage paths once and keeps them in static fields. The paths fall into two
 * trees: an internal one under the SD card path and an external cache tree. Every getter except
 * getCachePath calls init first. init fills the internal paths before the external ones, because
 * the external paths fall back to rootDir. Once set, the values are never recomputed, and makeDirs
 * creates some of the directories on disk.
 */
package com.quatatec.finance.setting;

import android.annotation.TargetApi;
import android.os.Build;

import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.utils.DeviceManager;

import java.io.File;

/** 存储路径管理类. */
public class AppCacheDirs {

	/** 模块配置根目录. */
	public final static String moduleSettingDirName = "app_module_setting";

	/** Tip提示配置文件. */
	public final static String tipConfigFileName = "app_tip_config.txt";
	
	/** 授权支持银行配置文件. */
	public final static String authPayBanksFileName = "auth_pay_banks.txt";

	/** 省市区配置文件. */
	public final static String provinceCityDistrictFileName = "province_city_district.txt";
	public final static String bankCardInfoFileName = "bank_card_info.txt";
	public final static String cityJsonFileName = "city.json";

	/** 新闻已阅读标记文件名. */
	public final static String newsReadedFileName = "news_readed";

	/** 消息已阅读标记文件名. */
	public final static String msgReadedFileName = "msg_readed";

	/** 根目录. */
	private static String rootDir;
	/** 配置文件目录. */
	private static String configDir;
	/** 缓存目录. */
	private static String cacheDir;
	/** 图片目录. */
	private static String imageDir;
	/** 下载目录. */
	private static String downloadDir;
	/** 意见反馈缓存 */
	private static String feedbackFile = null;
	/** 首页资讯缓存文件. */
	private static String homeInfoFile;
	/** 活动列表缓存文件. */
	private static String raidersFile;
	/** 积分列表缓存文件. */
	private static String pointIndexFile;
	/** 新版本目录. */
	private static String newVersionDir;
	/** 设备Id存放文件. */
	private static String deviceIdFile;
	/** 可投资产品缓存 */
	private static String investProductFile;
	/** 注册成功联系人上传 */
	private static String registFriendsCacheFile;
	/** 最后成功上传通讯录缓存文件名 */
	private static String lastUploadFriendsCacheFile;
	/** 用户意见反馈截图暂存目录 */
	private static String captureDir;
	/** 更新增量下载存放目录 **/
	private static String updateIncrementDir;

	/**
	 * Also acts as the marker for init: while it stays null because no SD card path was found,
	 * initInternalPaths runs again on every call.
	 */
	private static String baseInternalDir;
	private static String internalCacheDir;



	public static String getRootDir() {
		init();
		return rootDir;
	}

	/**
	 * Reads cacheDir without calling init, so it depends on an earlier getter or init call; for
	 * "a.obj" and cacheDir "/e/cache" it returns "/e/cache/a.obj".
	 */
	public static String getCachePath(String file) {
		return cacheDir + "/" + file;
	}

	public static String getConfigDir() {
		init();
		return configDir;
	}

	public static String getCacheDir() {
		init();
		return cacheDir;
	}

	public static String getImageDir() {
		init();
		return imageDir;
	}

	public static String getDownloadDir() {
		init();
		return downloadDir;
	}

	public static String getFeedbackFile() {
		init();
		return feedbackFile;
	}

	public static String getInvestProductFile() {
		init();
		return investProductFile;
	}

	public static String getHomeInfoFile() {
		init();
		return homeInfoFile;
	}

	public static String getPointIndexFile() {
		init();
		return pointIndexFile;
	}

	public static String getRaidersFile() {
		init();
		return raidersFile;
	}
	public static String getInternalCacheDir() {
		init();
		return internalCacheDir;
	}
	public static String getNewVersionDir() {
		init();
		return newVersionDir;
	}
	public static String getDeviceIdFile() {
		init();
		return deviceIdFile;
	}
	public static String getRegistFriendsCacheFile() {
		init();
		return registFriendsCacheFile;
	}
	public static String getLastUploadFriendsCacheFile() {
		init();
		return lastUploadFriendsCacheFile;
	}
	public static String getCaptureDir() {
		init();
		return captureDir;
	}
	public static String getUpdateIncrementDir() {
		init();
		return updateIncrementDir;
	}
	/**
	 * 获取需要清空的文件夹
	 */
	public static String[] getRootDirs() {
		// Returns a one-element array holding the root directory, which is null when no SD card
		// path was found.
		return new String[] { getRootDir(), };
	}


	/**
	 * 初始化根目录.
	 */
	public static void init() {
		// Internal paths must be filled first, since initExternalPaths falls back to rootDir when
		// no external cache directory is available.
		if (baseInternalDir == null) {
			initInternalPaths();
		}
		// cacheDir is built by string concatenation, so it is never null after one pass, and the
		// external paths are fixed by the first call even if the application context was not yet
		// set then.
		if(cacheDir == null) {
			initExternalPaths();
		}
	}

	/** 创建目录. */
	public static void makeDirs() {
		init();
		// Skipped entirely when no SD card path was found; captureDir lies in the external cache
		// tree, so it may be created outside rootDir.
		if (rootDir != null) {
			new File(rootDir).mkdirs();
			new File(configDir).mkdirs();
			new File(internalCacheDir).mkdirs();
			new File(captureDir).mkdirs();
		}
    }

	/**
	 * 初始化外部缓存目录(SD卡缓存),app卸载时缓存会被删除
	 */
	@TargetApi(Build.VERSION_CODES.FROYO)
	private static void initExternalPaths() {
		String cacheDir2 = null;
		// getExternalCacheDir needs API level 8 and a context; any exception it throws is
		// swallowed and leads to the rootDir fallback below.
		if (DeviceManager.getSdkVersion() >= 8 && BaseApplicationProxy.getApplicationContext() != null) {
			// 使用安卓api的方式，获取缓存路径
			try {
				File cache = BaseApplicationProxy.getApplicationContext().getExternalCacheDir();
				if (cache != null) {
					cacheDir2 = cache.getAbsolutePath();
				}
			} catch (Exception e) {
			}
		}

		// If rootDir is also null here, the concatenations below produce paths that begin with the
		// text "null".
		if (cacheDir2 == null) {
			// 这里用保持根目录方式
			cacheDir2 = rootDir;
		}

		// Example: an external cache at "/e" gives cacheDir "/e/cache" and captureDir
		// "/e/cache/capture", while homeInfoFile, pointIndexFile and raidersFile sit beside it,
		// such as "/e/home/homeinfo.obj".
		cacheDir = cacheDir2 + "/cache";
		imageDir = cacheDir2 + "/image";
		downloadDir = cacheDir2 + "/download";
		homeInfoFile = cacheDir2 + "/home/homeinfo.obj";
		pointIndexFile = cacheDir2 + "/my/point/index.json";
		raidersFile = cacheDir2 + "/raiders/raiders.obj";
		newVersionDir = cacheDir + "/newversion";
		investProductFile = cacheDir + "/investProduct.obj";
		registFriendsCacheFile = cacheDir + "/registFriendsCache";
		lastUploadFriendsCacheFile = cacheDir + "/lastUploadFriendsCache";
		captureDir = cacheDir + "/capture";
		updateIncrementDir = cacheDir + "/updateincrement";
	}

	/**
	 * 初始化内部目录
	 */
	private static void initInternalPaths() {

		baseInternalDir = DeviceManager.getSdCardPath();
		if (baseInternalDir != null) {
			// Example: SD card path "/s" gives rootDir "/s/xnOnline", configDir
			// "/s/xnOnline/.config" and feedbackFile "/s/xnOnline/cache/feedback.obj".
			rootDir = baseInternalDir + "/xnOnline";
			configDir = rootDir + "/.config";
			internalCacheDir = rootDir + "/cache";
			feedbackFile = internalCacheDir + "/feedback.obj";
			deviceIdFile = internalCacheDir + "/deviceId.obj";
		}
	}

}
