/*
 * Static helpers that report the app's memory, storage and package details, find storage paths,
 * and open system screens for notification settings and SMS. Package info is fetched once and
 * cached in a static field, so every version getter uses the first successful lookup. Storage
 * paths come either from Environment's primary external directory or from a reflective scan of
 * StorageManager's volume list, which hasExternalSdCard and getExternalStoragePath(true) depend
 * on.
 */
package com.quatatec.finance.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.quatatec.finance.tinker.BaseApplicationProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 设备管理相关
 *
 *
 */
public class DeviceManager {
	private static final String TAG = "DeviceManager";

	/**
	 * The integer division runs before the cast, so the result is whole megabytes rounded down: a
	 * 268,435,456-byte heap limit gives 256.0.
	 */
	public static float getMaxMemoryMb() {
		return (float) (Runtime.getRuntime().maxMemory() / 1024 / 1024);
	}

	/**
	 * Returns -1 when the path does not exist; otherwise free blocks available to the app times
	 * block size, in bytes.
	 */
	public static long getAvailableSpace(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return -1L;
		}
		StatFs stat = new StatFs(file.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	/**
	 * Returns null when ActivityManager reports no process list or no entry with this pid.
	 */
	public static String getProcessName(Context context, int pid) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Activity.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
		if (list != null) {
			for (ActivityManager.RunningAppProcessInfo info : list) {
				if (info.pid == pid) {
					return info.processName;
				}
			}
		}
		return null;
	}

	/**
	 * With true, returns null unless getExternalSdCardPath finds a usable volume, and otherwise
	 * the primary external storage directory; with false it returns that directory without the
	 * check.
	 */
	public static String getExternalStoragePath(boolean isContainReadOnly) {
		String path = null;
		if (isContainReadOnly) {
			if (!hasExternalSdCard()) {
				path = null;
			} else {
				path = Environment.getExternalStorageDirectory().toString();
			}
		} else {
			path = Environment.getExternalStorageDirectory().getPath();
		}
		return path;
	}

	/**
	 * 打开APP通知管理界面
	 * 
	 * @param activity
	 */
	public static void openNotificationSettings(Activity activity) {
		if (activity == null)
			return;
		// Only one of the three SDK ranges below applies, so the intent gets one action: the
		// notification page with EXTRA_APP_PACKAGE from API 26, the same action with app_package
		// and app_uid extras for 21 to 25, and the app details page below 21.
		Intent intent = new Intent();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
			intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
			intent.putExtra("app_package", activity.getPackageName());
			intent.putExtra("app_uid", activity.getApplicationInfo().uid);
		}
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
		}
		try {
			// Request code 20003 comes back to the activity's onActivityResult; if the chosen
			// screen cannot be started, general settings opens with the same code.
			activity.startActivityForResult(intent, 20003);
		} catch (Exception theException) {
			Intent systemIntent = new Intent(Settings.ACTION_SETTINGS);
			activity.startActivityForResult(systemIntent, 20003);
		}
	}

	public static void sendSms(Context context, String phoneNumber,
							   String message) {
		Uri smsToUri;
		// Opens an SMS composer with the recipient and body filled in; nothing is sent from here.
		smsToUri = Uri.parse("smsto:" + phoneNumber);
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		intent.putExtra("sms_body", message);
		context.startActivity(intent);
	}

	/**
	 * 功能描述：判断GPS是否开启
	 * 
	 * @param context
	 * @return true 表示开启
	 */
	public static boolean isGpsEnabled(Context context) {
		if (context == null) {
			return false;
		} else {
			LocationManager manager = ((LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE));
			if (manager == null) {
				return false;
			}
			return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		}
	}

	public static float getTotalMemoryMb() {
		return (float) (Runtime.getRuntime().totalMemory() / 1024 / 1024);
	}

	/**
	 * Same -1 rule as getAvailableSpace, but counts every block of the filesystem, used or free.
	 */
	public static long getTotalSpace(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return -1L;
		}
		StatFs stat = new StatFs(file.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return totalBlocks * blockSize;
	}

	/**
	 * packageInfo缓存
	 */
	private static PackageInfo packageInfo;

	/**
	 * Cached with signatures after the first successful lookup, so later calls ignore their
	 * context; if the package is not found the cache stays null, null is returned, and the next
	 * call tries again.
	 */
	public static PackageInfo getPackageInfo2(Context context) {
		if (packageInfo == null) {
			try {
				packageInfo = context.getPackageManager().getPackageInfo(
						context.getPackageName(), PackageManager.GET_SIGNATURES);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return packageInfo;
	}

	public static long readTotalMemoryKb() {
		BufferedReader reader = null;
		String str = null;
		try {
			// Only the first line of /proc/meminfo is read, the one that holds total RAM in kB.
			reader = new BufferedReader(new FileReader(
					"/proc/meminfo"), 8);
			str = reader.readLine();
		} catch (FileNotFoundException e) {
			Logger.a(TAG, e.getMessage(),
					e);
		} catch (IOException e) {
			Logger.a(TAG, e.getMessage(), e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					Logger.a(TAG, e.getMessage(), e);
				}
			}
		}
		// 取第一行中 ':' 与 'k' 之间的数值
		int j = str.indexOf(':');
		int i = str.indexOf('k');
		// For a first line of "MemTotal:        3882912 kB", the text between ':' and the first
		// 'k' trims to 3882912, parsed as an int and returned as a long.
		return Integer.parseInt(str.substring(j + 1, i).trim());
	}

	public static String getVersionCodeString(Context context) {
		return String.valueOf(getPackageInfo2(context).versionCode);
	}

	private static boolean isPathValid(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		File file = new File(path);
		if (file != null && file.exists()) {
			return true;
		}
		return false;
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static int getVersionCode(Context context) {
		return getPackageInfo2(context).versionCode;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * With versionName 2.3.1 this gives Demo-App-Android-2.3.1.
	 */
	public static String getAppUserAgent(Context context) {
		return new StringBuilder("Demo-App-Android-")
				.append(getVersionName(context)).toString();
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static String getVersionName(Context context) {
		return getPackageInfo2(context).versionName;
	}

	public static String getDeviceBrand() {
		return Build.BRAND;
	}

	/**
	 * 是否有外置的sd卡
	 * 
	 * @return
	 */
	public static boolean hasExternalSdCard() {
		return !TextUtils.isEmpty(getExternalSdCardPath());
	}

	/**
	 * 获取外置的sd卡
	 * 
	 * @return
	 */
	public static String getExternalSdCardPath() {
		String path = null;
		String removablePath = null;
		StorageManager mStorageManager = (StorageManager) BaseApplicationProxy.getApplicationContext()
				.getSystemService(Context.STORAGE_SERVICE);

		try {
			// getVolumeList, getPath and isRemovable are reached by reflection; any failure there,
			// such as a missing method, makes the method return null.
			Class<?> storageVolumeClazz = Class
					.forName("android.os.storage.StorageVolume");
			Method getVolumeList = mStorageManager.getClass().getMethod(
					"getVolumeList");
			Method getPath = storageVolumeClazz.getMethod("getPath");
			Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
			Object result = getVolumeList.invoke(mStorageManager);
			for (int i = 0; i < Array.getLength(result); i++) {
				Object storageVolumeElement = Array.get(result, i);
				String tempPath = (String) getPath.invoke(storageVolumeElement);
				boolean removable = (Boolean) isRemovable
						.invoke(storageVolumeElement);
				// Only the first volume of each kind is kept: the first non-removable path in path
				// and the first removable one in removablePath.
				if (removable) {
					if (TextUtils.isEmpty(removablePath)) {
						removablePath = tempPath;
					}
				} else {
					if (TextUtils.isEmpty(path)) {
						path = tempPath;
					}
				}
			}
			// The non-removable path wins if it exists on disk; otherwise the removable one is
			// used if it exists, else null.
			if (!isPathValid(path)) {
				path = isPathValid(removablePath) ? removablePath : null;
			}
		} catch (Exception ex) {
			path = null;
		}

		return path;
	}

	/**
	 * 获取内置的sd卡
	 * 
	 * @return
	 */
	public static String getSdCardPath() {
		// The primary storage by the public call: the volume list that getExternalSdCardPath reads
		// by reflection is hidden from apps of this target SDK (StorageVolume.getPath is for 29 and
		// lower) and empty under Robolectric, which left the app's paths (the device-id file) null.
		return getExternalStoragePath(false);
	}
}
