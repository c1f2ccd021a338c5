package com.quatatec.finance.utils;

import android.support.v4.util.LruCache;

import java.io.File;

/**
 * Each entry is weighted by its file length in bytes, so maxSize is a byte budget.
 */
class FileCacheLru extends LruCache<String, Long>
{
  final CrashHandler crashHandler;

  FileCacheLru(CrashHandler crashHandler, int maxSize)
  {
    super(maxSize);
    this.crashHandler = crashHandler;
  }

  @Override
  public int sizeOf(String key, Long value)
  {
    Logger.debug("CrashHandler", "sizeOf(),key:" + key + ",value:" + value);
    // intValue assumes each log is under 2 GB.
    return value.intValue();
  }

  @Override
  protected void entryRemoved(boolean evicted, String key, Long oldValue, Long newValue)
  {
    // Only evictions delete files. Explicit removal or replacement keeps them.
    if (evicted)
    {
      File file = this.crashHandler.getCacheFile(key);
      if (file != null)
      {
        Logger.debug("CrashHandler", "删除多余文件file:" + file.toString());
        file.delete();
      }
    }
  }
}
