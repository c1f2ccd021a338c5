/*
 * Delivers a version to the checker's versionListener on the main thread; nothing happens if no
 * listener is set.
 */
package com.quatatec.finance.core.support;

import com.quatatec.finance.core.api.model.CheckVersion;

class VersionPopupRunnable implements Runnable {
    final VersionChecker checker;
    final CheckVersion version;

    VersionPopupRunnable(VersionChecker checker, CheckVersion version) {
        this.checker = checker;
        this.version = version;
    }

    @Override
    public void run() {
        if (checker.versionListener != null) {
            checker.versionListener.onVersionReady(version);
        }
    }
}
