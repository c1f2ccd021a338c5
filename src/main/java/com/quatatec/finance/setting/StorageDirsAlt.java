/*
 * Computes the same lazy storage paths as StorageDirs with identical logic, but in its own static
 * fields, so initializing one class leaves the other untouched. It has no tip config file name.
 * Getters return null while no SD card path is found, and each call tries again.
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
public final class StorageDirsAlt {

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
     * Once the base paths are found, the same call also sets the cache paths.
     */
    public static String getAppDir(){
        ensureInitialized();
        return appDir;
    }
    
    /** 返回配置文件目录，绝对路径 */
    public static String getConfigDir() {
        ensureInitialized();
        return configDir;
    }
    
    /** 获取程序缓存目录 */
    public static String getCacheDir(){
        ensureInitialized();
        return cacheDir;
    }
    
    /** 获取程序图片下载缓存目录 */
    public static String getImageDir(){
        ensureInitialized();
        return imageDir;
    }

    /** 确保基载类已经初始化，最好在获取前调用 */
    public static String ensureInitialized(){
        // Base paths first, then cache paths in the same call once the base paths exist.
        if(baseDir == null){
            String base = initBaseDirs();
            // initCacheDirs runs only after a non-null base has been found, so its fallback to
            // appDir always sees appDir already set.
            if(baseDir != null)
                initCacheDirs();
            return base;
        }else if(cacheDir == null){
            // Reached when the base is known but cacheDir is not set yet; returns the chosen cache
            // root.
            return initCacheDirs();
        }

        // "" here means nothing needed doing, so the return value says little about the paths;
        // read them through the getters instead.
        return "";
    }

    /** 初始化目录 */
    public static void createDirs(){
        ensureInitialized();
        
        if (appDir != null) {
            File f = new File(appDir);
            f.mkdirs();

            f = new File(configDir);
            f.mkdirs();

            f = new File(dataCacheDir);
            f.mkdirs();
        }
    }

    @TargetApi(Build.VERSION_CODES.FROYO) 
    private static String initCacheDirs(){
        String dir = null;
        //仅在2.2以上使用系统外部缓存目录，2.2以下仍然用自己构造的
        if(DeviceManager.getSdkVersion() >= 8 && BaseApplicationProxy.getApplicationContext() != null){
            File f = BaseApplicationProxy.getApplicationContext().getExternalCacheDir();
            if(f != null)
                dir = f.getAbsolutePath();
        }
        
        if(dir == null)
            dir = appDir;
        
        cacheDir = dir + "/cache";
        imageDir = dir + "/image";
        
        return dir;
    }
    
    private static String initBaseDirs(){
        baseDir = DeviceManager.getSdCardPath();

        if(baseDir == null)
            return "";
       
        // Example: with base B, the paths are appDir B/xnOnline, configDir B/xnOnline/.config and
        // dataCacheDir B/xnOnline/cache.
        appDir = baseDir + "/xnOnline";
        configDir = appDir + "/.config";
        dataCacheDir = appDir + "/cache";
        return baseDir;
    }
}
