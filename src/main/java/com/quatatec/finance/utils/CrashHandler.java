package com.quatatec.finance.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.util.LruCache;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.utils.constants.AppConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Process-wide handler that writes crash logs to external storage, then ends the process.
 */
public class CrashHandler
  implements Thread.UncaughtExceptionHandler
{
  private static CrashHandler INSTANCE = new CrashHandler();
  public static final String TAG = "CrashHandler";
  /**
   * 10485760 bytes = 10 MB. This is the total log size kept before the oldest files are evicted.
   */
  private static final int MAX_CACHE_SIZE = 10485760;
  private Thread.UncaughtExceptionHandler defaultHandler;
  Context context;
  private Map<String, String> deviceInfo = new LinkedHashMap<>();
  /**
   * The LRU maps a log file name to its byte length. FileCacheLru deletes the file when the entry
   * is evicted.
   */
  private final LruCache<String, Long> fileCache = new FileCacheLru(this, MAX_CACHE_SIZE);
  @SuppressLint("SimpleDateFormat")
  private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

  private CrashHandler()
  {
  }

  public static CrashHandler getInstance()
  {
    return INSTANCE;
  }

  /**
   * Called on eviction. Returns null when storage is unmounted or the path is not a regular file.
   */
  File getCacheFile(String fileName)
  {
    File cacheFile = null;
    if (isExternalStorageMounted())
    {
      File file = new File(getCrashDirPath() + fileName);
      if (file.exists() && file.isFile())
      {
        Logger.info("CrashHandler", "超出文件缓存上限，准备删除文件：" + fileName);
        cacheFile = file;
      }
      else
      {
        Logger.debug("CrashHandler", "准备删除的文件不存在，，，缓存的那个文件不存在或者非文件！！ ！");
      }
    }
    return cacheFile;
  }

  private boolean handleException(Throwable throwable)
  {
    if (throwable == null)
      return false;
    // The background thread starts before the device info is collected and the log is written.
    new CrashHandlingThread(this).start();
    collectDeviceInfo(this.context);
    saveCrashLog(throwable);
    return true;
  }

  private String getThreadInfo()
  {
    Thread thread = Thread.currentThread();
    return "=======tid:" + thread.getId() + ",tname:" + thread.getName();
  }

  /**
   * Returns the log file name, or null if writing failed. With storage unmounted, the name is
   * returned but no file is written.
   */
  private String saveCrashLog(Throwable throwable)
  {
    StringBuffer buffer = new StringBuffer();
    for (Map.Entry<String, String> entry : this.deviceInfo.entrySet())
      buffer.append(entry.getKey() + "=" + entry.getValue() + "\n");
    StringWriter stringWriter = new StringWriter();
    PrintWriter printWriter = new PrintWriter(stringWriter);
    throwable.printStackTrace(printWriter);
    // Each nested cause is printed again in full after the top-level trace.
    for (Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause())
      cause.printStackTrace(printWriter);
    printWriter.close();
    buffer.append(stringWriter.toString());
    String fileName;
    try
    {
      long time = System.currentTimeMillis();
      // The millisecond suffix keeps names unique within the same second.
      fileName = "crash-" + this.dateFormat.format(new Date()) + "-" + time + ".log";
      Logger.info("CrashHandler", "本地fileName:" + fileName);
      if (isExternalStorageMounted())
      {
        String dirPath = getCrashDirPath();
        Logger.info("CrashHandler", "本地filePath:" + dirPath);
        File dir = new File(dirPath);
        if (!dir.exists())
          dir.mkdirs();
        File logFile = new File(dirPath + fileName);
        FileOutputStream fileOutputStream = new FileOutputStream(logFile);
        BufferedOutputStream outputStream = new BufferedOutputStream(fileOutputStream);
        outputStream.write(buffer.toString().getBytes());
        outputStream.flush();
        outputStream.close();
        // Recording the length may evict older logs when the total passes 10 MB.
        this.fileCache.put(fileName, Long.valueOf(logFile.length()));
        Logger.debug("CrashHandler", "错误信息写入到本地。。。successful ！！");
      }
    }
    catch (Exception e)
    {
      Logger.error("CrashHandler", "an error occured while writing file...", e);
      Logger.debug("CrashHandler", "错误信息写入到本地。。。end。" + buffer.toString());
      fileName = null;
    }
    return fileName;
  }

  /**
   * Rebuilds the LRU from the files currently present on disk, so the size limit also covers logs
   * from earlier runs.
   */
  final void trimCache()
  {
    if (!isExternalStorageMounted())
      return;
    this.fileCache.evictAll();
    File[] files = new File(getCrashDirPath()).listFiles();
    if (files == null)
      return;
    for (File file : files)
      this.fileCache.put(file.getName(), Long.valueOf(file.length()));
    Logger.debug("CrashHandler", "mFileCache.size:" + this.fileCache.toString() + ",putcount:" + this.fileCache.putCount() + ",size:" + this.fileCache.size());
  }

  private boolean isExternalStorageMounted()
  {
    return Environment.getExternalStorageState().equals("mounted");
  }

  private String getCrashDirPath()
  {
    return Environment.getExternalStorageDirectory().getPath() + "/Crash_xnonline/";
  }

  /**
   * Must run before any crash, because uncaughtException reads context and defaultHandler.
   */
  public void init(Context context)
  {
    this.context = context;
    // The previous default handler is kept so it can be delegated to.
    this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    Logger.debug("CrashHandler", "系统默认的错误处理器对象：" + this.defaultHandler + getThreadInfo());
    Thread.setDefaultUncaughtExceptionHandler(this);
    new CacheDirThread(this, "t_initcachdir").start();
  }

  public void collectDeviceInfo(Context context)
  {
    Logger.debug("CrashHandler", "收集信息。。。begin。");
    try
    {
      // Each Build field goes in as "OS.<name>". A failure on one field is logged and the rest
      // continue.
      for (Field field : Build.class.getDeclaredFields())
      {
        try
        {
          field.setAccessible(true);
          this.deviceInfo.put("OS." + field.getName(), field.get(null).toString());
          Logger.verbose("CrashHandler", "Build类下的字段，key-value：" + field.getName() + " - " + field.get(null));
        }
        catch (Exception e)
        {
          Logger.error("CrashHandler", "an error occured when collect crash info", e);
        }
      }
      this.deviceInfo.put("OS.VERSION.RELEASE", Build.VERSION.RELEASE);
      this.deviceInfo.put("OS.VERSION.SDK_INT", "" + Build.VERSION.SDK_INT);
      this.deviceInfo.put("time", "" + System.currentTimeMillis());
      this.deviceInfo.put("osType", "ANDROID");
      this.deviceInfo.put("appType", AppConfig.environmentName);
      this.deviceInfo.put("channelId", ChannelUtil.getChannel(this.context));
      // Without a subscriber id, idfa is only the model followed by "_".
      TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
      String subscriberId;
      try
      {
        subscriberId = telephonyManager == null ? null : telephonyManager.getSubscriberId();
      }
      catch (SecurityException e)
      {
        subscriberId = null;
      }
      if (!TextUtils.isEmpty(subscriberId))
        this.deviceInfo.put("imsi", subscriberId);
      else
        subscriberId = "";
      this.deviceInfo.put("idfa", Build.MODEL + "_" + subscriberId);
      DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
      this.deviceInfo.put("resolution", displayMetrics.widthPixels + "*" + displayMetrics.heightPixels);
      // A missing package aborts the remaining steps. Entries already added are kept.
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
      if (packageInfo != null)
      {
        String versionName = packageInfo.versionName == null ? "null" : packageInfo.versionName;
        String versionCode = "" + packageInfo.versionCode;
        this.deviceInfo.put("versionName", versionName);
        this.deviceInfo.put("versionCode", versionCode);
      }
    }
    catch (PackageManager.NameNotFoundException e)
    {
      Logger.error("CrashHandler", "an error occured when collect package info", e);
      e.printStackTrace();
    }
    Logger.debug("CrashHandler", "收集信息。。。end。");
  }

  @Override
  public void uncaughtException(Thread thread, Throwable throwable)
  {
    // crashes are only recorded in the main process
    if (!this.context.getPackageName().equals(DeviceManager.getProcessName(BaseApplicationProxy.getApplicationContext(), android.os.Process.myPid())))
    {
      Logger.debug("CrashHandler", "当前非主进程，不统计");
      this.defaultHandler.uncaughtException(thread, throwable);
    }
    else
    {
      Logger.debug("CrashHandler", "程序崩溃信息：" + throwable.getMessage());
      if (!handleException(throwable) && this.defaultHandler != null)
      {
        this.defaultHandler.uncaughtException(thread, throwable);
      }
      else
      {
        try
        {
          // The two-second wait gives the started thread time before the process is killed.
          Thread.sleep(2000L);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
          Logger.error("CrashHandler", "uncaughtException===error : ", e);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
      }
    }
  }
}
