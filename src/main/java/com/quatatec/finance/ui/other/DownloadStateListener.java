/*
 * Receives download status changes and posts each one to the update screen's handler, so a
 * DownloadStateTask applies it on that handler's thread.
 */
package com.quatatec.finance.ui.other;

import com.quatatec.finance.utils.download.DownloadListener2;
import com.quatatec.finance.utils.download.DownloadStatus;

class DownloadStateListener implements DownloadListener2 {
    final UpdateCheckActivity owner;

    DownloadStateListener(UpdateCheckActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDownloadStateChanged(DownloadStatus download) {
        owner.handler.post(new DownloadStateTask(this, owner, download));
        // Returns false for every state change.
        return false;
    }

}
