/*
 * Background task that creates the app cache directories. StartupTaskManager.start submits it to
 * executor 0.
 */
package com.quatatec.finance.core;

import com.quatatec.finance.setting.AppCacheDirs;

class SettingInitRunnable implements Runnable {
    final StartupTaskManager manager;

    SettingInitRunnable(StartupTaskManager m) {
        manager = m;
    }

    @Override
    public void run() {
        AppCacheDirs.makeDirs();
    }
}
