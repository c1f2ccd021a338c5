/*
 * Computes the same internal and external storage layout as AppCacheDirs, but in its own static
 * fields and with a settable root suffix. Every getter calls ensureInitialized, which fills the
 * internal paths first and then the external ones. The external paths fall back to rootDir when no
 * external cache directory is available. makeDirs creates the root, config, internal cache and
 * capture directories.
 */
package com.quatatec.finance.setting;

import android.annotation.TargetApi;
import android.os.Build;

import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.utils.DeviceManager;

import java.io.File;

/**
 * 存储目录管理
 */
public class XnStorageDirs {

    /**
     * 根目录
     */
    private static String rootDir;

    /**
     * 配置文件目录
     */
    private static String configDir;

    /**
     * 缓存目录
     */
    private static String externalCacheDir;

    /**
     * 图片目录
     */
    private static String externalImageDir;

    /**
     * 下载目录
     */
    private static String externalDownloadDir;

    /**
     * 意见反馈缓存
     */
    private static String feedbackFile = null;

    /**
     * 用户意见反馈截图暂存目录
     */
    private static String captureDir;

    /**
     * 更新增量下载存放目录
     **/
    private static String updateIncrementDir;

    /**
     * 内部存储基础目录
     */
    private static String baseDir;

    /**
     * 内部存储缓存目录
     */
    private static String internalCacheDir;

    /**
     * 设备Id存放文件
     */
    private static String deviceIdFile;

    /**
     * 根目录后缀
     */
    private static String rootSuffix = "/xnOnline";

    public static String getRootDir() {
        ensureInitialized();
        return rootDir;
    }

    /**
     * Only affects rootDir when set before initInternalPaths succeeds; once baseDir is non-null
     * the paths are never rebuilt, and AppCacheDirs keeps its own fixed "/xnOnline".
     */
    public static void setRootSuffix(String suffix) {
        rootSuffix = suffix;
    }

    public static String getConfigDir() {
        ensureInitialized();
        return configDir;
    }

    public static String getExternalCacheDir2() {
        ensureInitialized();
        return externalCacheDir;
    }

    public static String getExternalImageDir() {
        ensureInitialized();
        return externalImageDir;
    }

    public static String getExternalDownloadDir() {
        ensureInitialized();
        return externalDownloadDir;
    }

    public static String getFeedbackFile() {
        ensureInitialized();
        return feedbackFile;
    }

    public static String getInternalCacheDir() {
        ensureInitialized();
        return internalCacheDir;
    }

    public static String getDeviceIdFile() {
        ensureInitialized();
        return deviceIdFile;
    }

    public static String getCaptureDir() {
        ensureInitialized();
        return captureDir;
    }

    public static String getUpdateIncrementDir() {
        ensureInitialized();
        return updateIncrementDir;
    }

    /**
     * 初始化根目录.
     */
    public static void ensureInitialized() {
        // baseDir stays null when no SD card path is found, so the internal paths are retried on
        // each call.
        if (baseDir == null) {
            initInternalPaths();
        }
        // externalCacheDir comes from concatenation and is never null afterwards, so the external
        // paths are fixed by the first call.
        if (externalCacheDir == null) {
            initExternalPaths();
        }
    }

    /**
     * 创建目录.
     */
    public static void makeDirs() {
        ensureInitialized();
        // Skipped when no SD card path was found; captureDir lies in the external tree and may be
        // outside rootDir.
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
        // Unlike AppCacheDirs, an exception from getExternalCacheDir is not caught here and
        // reaches whoever called ensureInitialized or the getter.
        if (DeviceManager.getSdkVersion() >= 8 && BaseApplicationProxy.getApplicationContext() != null) {
            // 使用安卓api的方式，获取缓存路径
            File cache = BaseApplicationProxy.getApplicationContext().getExternalCacheDir();
            if (cache != null) {
                cacheDir2 = cache.getAbsolutePath();
            }
        }

        if (cacheDir2 == null) {
            // 这里用保持根目录方式
            cacheDir2 = rootDir;
        }
        // Example: an external cache at "/e" gives "/e/cache", "/e/image", "/e/download" and the
        // capture directory "/e/cache/capture".
        externalCacheDir = cacheDir2 + "/cache";
        externalImageDir = cacheDir2 + "/image";
        externalDownloadDir = cacheDir2 + "/download";
        captureDir = externalCacheDir + "/capture";
        updateIncrementDir = externalCacheDir + "/updateincrement";
    }

    /**
     * 初始化内部目录
     */
    private static void initInternalPaths() {
        baseDir = DeviceManager.getSdCardPath();
        if (baseDir != null) {
            // Example: SD path "/s" with the default suffix gives rootDir "/s/xnOnline" and
            // deviceIdFile "/s/xnOnline/cache/deviceId.obj".
            rootDir = baseDir + rootSuffix;
            configDir = rootDir + "/.config";
            internalCacheDir = rootDir + "/cache";
            feedbackFile = internalCacheDir + "/feedback.obj";
            deviceIdFile = internalCacheDir + "/deviceId.obj";
        }
    }

}
