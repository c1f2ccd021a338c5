package com.quatatec.finance.core.common;

import android.content.Context;

import com.quatatec.finance.XNApplication;
import com.quatatec.finance.ui.MainActivity;

/**
 * Exits the app: marks the application as exiting and brings MainActivity back to the top,
 * which sees the mark, finishes and sends the kill-process broadcast from onDestroy.
 */
public class AppExitHelper {

    public static void exitApp(Context context) {
        // The flag must be set before MainActivity comes back to the top, because MainActivity
        // checks it there.
        XNApplication.getInstance().setIsNeedExit(true);
        MainActivity.startMeWithFlags(context, true);
    }
}
