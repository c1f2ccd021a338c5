/*
 * Works out the app's storage paths lazily and keeps them in static fields. The base path comes
 * from DeviceManager.getSdCardPath(), and the app, config and data cache paths are built from it.
 * The cache and image paths use the system external cache directory when one is available, and the
 * app path otherwise. Every getter calls ensureInitialized first, and createDirs makes the app,
 * config and data cache folders on disk.
 */
package com.quatatec.finance.setting;

import android.annotation.TargetApi;
import android.os.Build;

import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.utils.DeviceManager;

import java.io.File;

/**
 * 存储路径初始化
 */
public final class StorageDirs {

    /** 存储卡基础路径 */
    private static String baseDir;
    
    /** app目录 */
    private static String appDir;
    
    /** 配置文件目录 */
    private static String configDir;
    
    /** 数据缓存目录 */
    private static String dataCacheDir;
    
    /** 缓存目录（有丢失可能的） */
    private static String cacheDir;
    
    /** 图片目录 */
    private static String imageDir;
    
    /**
     * 应用提示开关配置文件名
     */
    public static final String tipConfigFileName = "app_tip_config.txt";
    
    /**
     * Each getter runs initialization as needed. A call that sets the base-derived paths also sets
     * cacheDir and imageDir.
     */
    public static String getAppDir(){
        ensureInitialized();
        return appDir;
    }
    
    /**
     * 返回配置文件目录，绝对路径
     */
    public static String getConfigDir() {
        ensureInitialized();
        return configDir;
    }
    
    /**
     * 获取程序缓存目录
     */
    public static String getCacheDir(){
        ensureInitialized();
        return cacheDir;
    }
    
    /**
     * 获取程序图片下载缓存目录
     */
    public static String getImageDir(){
        ensureInitialized();
        return imageDir;
    }

    /**
     * 确保基载类已经初始化，最好在获取前调用
     */
    public static String ensureInitialized(){
        // Base paths come first; cache paths are filled in the same call once baseDir is
        // non-null.
        if(baseDir == null){
            // If no SD card path is found, baseDir stays null and all getters return null; the
            // next call tries again.
            String base = initBaseDirs();
            if(baseDir != null)
                initCacheDirs();
            // Returns the base path, or "" when none was found. A call made after everything is
            // already set also returns "", so the result does not show whether the paths exist.
            return base;
        }else if(cacheDir == null){
            return initCacheDirs();
        }

        return "";
    }

    /** 
     * 初始化目录
     */
    public static void createDirs(){
        ensureInitialized();
        
        if (appDir != null) {
            File f = new File(appDir);
            // The result of mkdirs is not checked, and createDirs does not make the cache or image
            // folders.
            f.mkdirs();

            f = new File(configDir);
            f.mkdirs();

            f = new File(dataCacheDir);
            f.mkdirs();
        }
    }

    /**
     * TargetApi only silences the lint check for getExternalCacheDir; the runtime SDK-8 check
     * below is what guards the call on older systems.
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    private static String initCacheDirs(){
        String dir = null;
        //仅在2.2以上使用系统外部缓存目录，2.2以下仍然用自己构造的
        if(DeviceManager.getSdkVersion() >= 8 && BaseApplicationProxy.getApplicationContext() != null){
            File f = BaseApplicationProxy.getApplicationContext().getExternalCacheDir();
            if(f != null)
                dir = f.getAbsolutePath();
        }
        
        // Fallback example: with base B, appDir is B/xnOnline, so cacheDir becomes
        // B/xnOnline/cache, the same path as dataCacheDir. This relies on initBaseDirs having
        // already set appDir.
        if(dir == null)
            dir = appDir;
        
        // With an external cache directory E, cacheDir becomes E/cache and imageDir becomes
        // E/image.
        cacheDir = dir + "/cache";
        imageDir = dir + "/image";
        
        return dir;
    }
    
    private static String initBaseDirs(){
        baseDir = DeviceManager.getSdCardPath();

        if(baseDir == null)
            return "";
       
        appDir = baseDir + "/xnOnline";
        configDir = appDir + "/.config";
        dataCacheDir = appDir + "/cache";
        
        return baseDir;
    }
}
