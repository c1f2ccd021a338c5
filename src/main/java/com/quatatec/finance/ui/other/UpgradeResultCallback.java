/*
 * Receives the APK downloader's result and moves it onto the update activity's handler thread as
 * an UpgradeStateTask.
 */
package com.quatatec.finance.ui.other;

import com.quatatec.finance.core.upgrade.ApkDownloader;

class UpgradeResultCallback implements ApkDownloader.ResultListener {
    final UpdateCheckActivity owner;

    UpgradeResultCallback(UpdateCheckActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success) {
        // The success flag is passed on unchanged and becomes the task's upgradeNeeded field.
        owner.handler.post(new UpgradeStateTask(this, owner, success));
    }
}
