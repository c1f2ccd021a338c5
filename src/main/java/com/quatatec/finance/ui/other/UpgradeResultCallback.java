package com.quatatec.finance.ui.other;

import com.quatatec.finance.core.upgrade.ApkDownloader;

/**
 * Moves the upgrade result onto the dialog's handler.
 */
class UpgradeResultCallback implements ApkDownloader.DownloadListener2 {
    final CheckVersionDialog owner;

    UpgradeResultCallback(CheckVersionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success) {
        owner.handler.post(new UpgradeStateTask(this, owner, success));
    }
}
