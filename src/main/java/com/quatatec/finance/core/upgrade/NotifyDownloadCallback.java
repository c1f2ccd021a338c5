/*
 * Turns download status changes into progress notifications and UpgradeNotifier states. It reads
 * fileName, savePath and md5 from its owner, which UpgradeNotifier.download sets before the
 * download starts. State 4 shows a start notification, 5 shows progress, 0 marks completion and
 * rechecks the MD5, and -1 maps the error code to a failure state.
 */
package com.quatatec.finance.core.upgrade;

import com.quatatec.finance.R;
import com.quatatec.finance.core.upgrade.UpgradeNotifier.UpgradeStateListener;
import com.quatatec.finance.utils.FileUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.download.DownloadListener2;
import com.quatatec.finance.utils.download.DownloadStatus;

class NotifyDownloadCallback implements DownloadListener2 {

    final UpgradeNotifier owner;

    NotifyDownloadCallback(UpgradeNotifier owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDownloadStateChanged(DownloadStatus status) {
        int curState = status.getState();
        Logger.d(UpgradeNotifier.TAG, "curState:" + curState);
        if (curState == 4) {
            Logger.d(UpgradeNotifier.TAG, "curState:start");
            this.owner.showNotification(this.owner.fileName, R.string.more_download_start,
                    this.owner.fileName, 100, 0);
        } else if (curState == 5) {
            // The status's retry count is what gets logged and passed as the progress value,
            // against a maximum of 100.
            Logger.d(UpgradeNotifier.TAG, status.getRetryCount() + "");
            this.owner.showNotification(this.owner.fileName, R.string.more_downloading,
                    this.owner.fileName, 100,
                    status.getRetryCount());
        } else if (curState == 0) {

            // STATE_COMPLETE is sent before the MD5 check, so a listener can receive COMPLETE
            // followed by CHECK_FAILED for the same download.
            this.owner.notifyState(UpgradeStateListener.STATE_COMPLETE);

            this.owner.showNotification(this.owner.fileName, R.string.more_download_end,
                    this.owner.fileName, 0,
                    100);

            boolean isSucc = FileUtils.verifyFileMd5(this.owner.savePath, this.owner.md5);
            if (!isSucc) {
                this.owner.notifyState(UpgradeStateListener.STATE_CHECK_FAILED);
            }
        } else if (curState == -1) {
            Logger.d(UpgradeNotifier.TAG, "下载失败");
            int upgradeState = -1;
            // Error -3 maps to STATE_DISK_ERROR (5) and -4 to STATE_NET_ERROR (4); any other code,
            // for example -2, becomes STATE_FAILED (2). The initial -1 is always replaced.
            if (status.getErrorCode() == -3) {
                // 磁盘错误
                upgradeState = UpgradeStateListener.STATE_DISK_ERROR;
            } else if (status.getErrorCode() == -4) {
                // 网络错误
                upgradeState = UpgradeStateListener.STATE_NET_ERROR;
            } else {
                upgradeState = UpgradeStateListener.STATE_FAILED;
            }
            this.owner.notifyState(upgradeState);
        }
        return false;
    }
}
