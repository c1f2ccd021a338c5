/*
 * Receives a version to show: in the foreground it queues an update dialog with the manager's
 * context and clears any pending version, otherwise it keeps the version in
 * UpdateManager.pendingVersion.
 */
package com.quatatec.finance.core.support;

import com.quatatec.finance.core.api.model.CheckVersion;
import com.quatatec.finance.utils.ActivityLifecycleTracker;
import com.quatatec.finance.utils.DialogQueueManager;

class VersionCheckCallback implements VersionChecker.VersionListener {
    final UpdateManager manager;

    VersionCheckCallback(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onVersionReady(CheckVersion mCheck) {
        if (ActivityLifecycleTracker.isInForeground()) {
            DialogQueueManager.getInstance().enqueue(
                    new DialogQueueManager.DialogInfo(
                            1, manager.context, mCheck, null, null, null));
            if (manager.pendingVersion != null) {
                manager.pendingVersion = null;
            }

        } else {
            manager.pendingVersion = mCheck;
        }
    }
}
