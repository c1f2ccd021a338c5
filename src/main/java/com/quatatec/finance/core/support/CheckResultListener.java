/*
 * Ends an update check for UpdateManager by clearing requestInProgress, then registers the retry
 * monitor when the HTTP status is not OK and unregisters it otherwise.
 */
package com.quatatec.finance.core.support;

import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.ResponseCallback;

class CheckResultListener implements VersionChecker.CheckStatusListener {
    final UpdateManager manager;

    CheckResultListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCheckResult(int statusCode, boolean isSuccess) {
        manager.requestInProgress = false;
        // Only the status code decides; an OK response whose body reports failure still removes
        // the monitor.
        if (statusCode != ResponseCallback.HTTP_OK) { // IO failed
            Logger.e(UpdateManager.TAG, "requestVersionCheck onResponse 网络请求失败");
            manager.registerHttpMonitor();
        } else {
            manager.unregisterHttpMonitor();
        }
    }
}
