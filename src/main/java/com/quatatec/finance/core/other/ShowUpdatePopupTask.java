package com.quatatec.finance.core.other;

import com.quatatec.finance.core.api.model.CheckVersion;

/**
 * Runs on the main thread and hands the version that needs the update popup to the check listener.
 */
class ShowUpdatePopupTask implements Runnable {
    final UpdateCheckController controller;
    final CheckVersion checkVersion;

    ShowUpdatePopupTask(UpdateCheckController controller, CheckVersion checkVersion) {
        this.controller = controller;
        this.checkVersion = checkVersion;
    }

    @Override
    public void run() {
        if (controller.checkListener != null) {
            controller.checkListener.onVersionChecked(checkVersion);
        }
    }
}
