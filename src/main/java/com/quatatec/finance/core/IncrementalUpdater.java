/*
 * Keeps patch files in the update-increment cache directory under names "<versionCode>_<name>" and
 * records the last saved name in CommonPrefs. applyPatch copies a file in, saves its name and
 * deletes other patches for the current version code. It then calls applyLatestPatch, which
 * returns true and sets updated only if the file for the saved name exists. The singleton is
 * created eagerly, and updated stays false until such a check succeeds.
 */
package com.quatatec.finance.core;

import android.text.TextUtils;

import com.quatatec.finance.core.prefs.CommonPrefs;
import com.quatatec.finance.setting.AppCacheDirs;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.utils.DeviceManager;
import com.quatatec.finance.utils.FileUtils;
import com.quatatec.finance.utils.Logger;

import java.io.File;

/**
 * <p/>
 * 增量更新管理器
 */
public class IncrementalUpdater {
    private static final String TAG = IncrementalUpdater.class.getSimpleName();
	private static IncrementalUpdater instance = new IncrementalUpdater();
	
	/**
	 * Set only by applyLatestPatch and never cleared here.
	 */
	private boolean updated = false;

	public boolean isUpdated() {
		return updated;
	}

	public static IncrementalUpdater getInstance() {
		return instance;
	}

	private IncrementalUpdater() {

	}

	/**
	 * 补丁存放的路径，所有的补丁都是存放在该目录下
	 * 
	 * @return 补丁文件的路径，包含文件名称
	 */
	public static String getPatchPath(String name) {
		// Example: with version code 120 and name "p3" the path is <increment dir>/120_p3. The
		// version-code prefix ties every patch to the installed build.
		return AppCacheDirs.getUpdateIncrementDir() + "/" + DeviceManager.getVersionCode(BaseApplicationProxy.getApplicationContext()) + "_" + name;
	}

	/**
	 * 应用这个补丁
	 * 1. 复制文件
	 * 2. 保存版本信息
	 * 3. 删除旧补丁并应用最新补丁
	 */
	public boolean applyPatch(File f, String name) {

		FileUtils.copyFile(f, new File(IncrementalUpdater.getPatchPath(name)));

		// The name must be saved before deleteOldPatches runs. That method keeps only the file for
		// the stored name, so reversing the steps would delete the copy just made and keep the
		// previous one.
		IncrementalUpdater.saveVersion(name);

		deleteOldPatches();

		// The result depends only on whether the copied file can be found again under the saved
		// name.
		return applyLatestPatch();

	}

    /**
     * 应用当前的补丁, 从配置中获取版本, 补丁文件存在则标记为已更新, 出错时删除补丁文件
     */
    public boolean applyLatestPatch() {

		String version = IncrementalUpdater.loadVersion();

		boolean rt = false;
		// loadVersion's default is "-1", which is not empty. With nothing saved, the method looks
		// for "<versionCode>_-1" and returns false when that file is absent.
		if (!TextUtils.isEmpty(version)) {
			String path = IncrementalUpdater.getPatchPath(version);
			try {

				// Only existence is checked; nothing here reads or verifies the file's contents.
				if (FileUtils.fileExists(path)) {
					updated = true;
					Logger.info("info", "增量更新成功");
					rt = true;
				}

			} catch (Exception e) {
				// On an exception the patch file is removed and the method returns false.
				e.printStackTrace();
				FileUtils.deleteFile(path);
				Logger.info("info", "增量更新失败");
			}

		}

		return rt;

	}

	/**
	 * 存储版本信息
	 */
	public static void saveVersion(String version) {
		new CommonPrefs().putString2(BaseApplicationProxy.getApplicationContext(), CommonPrefs.KEY_ID_UPDATE_LAST_FIXED_VERSION, version);
	}

	/**
	 * 读取版本信息
	 */
	public static String loadVersion() {
		return new CommonPrefs().getString2(BaseApplicationProxy.getApplicationContext(), CommonPrefs.KEY_ID_UPDATE_LAST_FIXED_VERSION, "-1");
	}

	/**
	 * 删除当前版本下除最新补丁以外的补丁
	 */
	private void deleteOldPatches() {
		// The prefix limits deletion to the current version code. Files named for other version
		// codes are left in place.
		final String name = DeviceManager.getVersionCode(BaseApplicationProxy.getApplicationContext()) + "_";
		File updateDir = new File(AppCacheDirs.getUpdateIncrementDir());

		File[] files = updateDir.listFiles();
		// listFiles returns null when the directory is missing or unreadable, and then nothing is
		// deleted.
		if (files != null) {

			String filePath = IncrementalUpdater.getPatchPath(IncrementalUpdater.loadVersion());

			for (int i = 0; i < files.length; i++) {
				String absPath = files[i].getAbsolutePath();

				// The kept file is matched by comparing getAbsolutePath with getPatchPath's
				// string, so a file is spared only when both spell the path the same way.
				if (files[i].getName().startsWith(name) && !absPath.equals(filePath)) {
					files[i].delete();
				}
			}

		}
	}
}
