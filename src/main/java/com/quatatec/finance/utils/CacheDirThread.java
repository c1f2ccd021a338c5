package com.quatatec.finance.utils;

class CacheDirThread extends Thread
{
  /**
   * Runs trimCache off the thread that called init.
   */
  final CrashHandler crashHandler;

  CacheDirThread(CrashHandler crashHandler, String name)
  {
    super(name);
    this.crashHandler = crashHandler;
  }

  @Override
  public void run()
  {
    this.crashHandler.trimCache();
  }
}
