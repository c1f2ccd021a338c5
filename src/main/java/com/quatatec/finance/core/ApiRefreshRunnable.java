/*
 * Background task whose run calls ContentApi.getAppSettings with null.
 * StartupTaskManager.refreshConfig submits it to executor 0.
 */
package com.quatatec.finance.core;

import com.quatatec.finance.core.api.ContentApi;

class ApiRefreshRunnable implements Runnable {
    final StartupTaskManager manager;

    ApiRefreshRunnable(StartupTaskManager m) {
        manager = m;
    }

    @Override
    public void run() {
        ContentApi.getAppSettings(null);
    }
}
