package com.quatatec.finance.utils;

import android.os.Looper;
import android.widget.Toast;

import com.quatatec.finance.R;

/**
 * Tells the user about the crash with a toast; the crashed thread cannot show one, so this thread
 * runs its own looper for it.
 */
class CrashHandlingThread extends Thread
{
  final CrashHandler crashHandler;

  CrashHandlingThread(CrashHandler crashHandler)
  {
    this.crashHandler = crashHandler;
  }

  @Override
  public void run()
  {
    // A Toast needs a Looper on its thread, so prepare must run before makeText.
    Looper.prepare();
    Toast.makeText(this.crashHandler.context, R.string.crash_tip, Toast.LENGTH_LONG).show();
    // loop blocks until the looper is quit; this keeps the thread alive while the toast shows.
    Looper.loop();
  }
}
