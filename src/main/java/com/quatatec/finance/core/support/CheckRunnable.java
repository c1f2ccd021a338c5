/*
 * Runs the version request on a worker thread; it reads manager.versionChecker when run, so
 * UpdateManager.runCheck must have set it.
 */
package com.quatatec.finance.core.support;

class CheckRunnable implements Runnable {
    final UpdateManager manager;
    final boolean autoCheck;

    CheckRunnable(UpdateManager manager, boolean autoCheck) {
        this.manager = manager;
        this.autoCheck = autoCheck;
    }

    @Override
    public void run() {
        manager.versionChecker.requestCheck(autoCheck);
    }
}
