/*
 * Applies one download status snapshot to the update screen on its handler thread. The integer
 * state picks the work: 3 shows the downloading view, 5 shows the percent, 0 resets the buttons
 * and closes the dialog, and -1 shows an error text and closes the dialog. Any other state value
 * changes nothing. The owning activity is reached through owner.owner, so this task depends on
 * DownloadStateListener keeping its UpdateCheckActivity reference.
 */
package com.quatatec.finance.ui.other;

import android.content.Context;

import com.quatatec.finance.R;
import com.quatatec.finance.utils.ContextRunnable;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.download.DownloadStatus;

class DownloadStateTask extends ContextRunnable {
    final DownloadStateListener owner;

    final DownloadStatus download;

    DownloadStateTask(DownloadStateListener owner, Context context, DownloadStatus download) {
        super(context);
        this.owner = owner;

        this.download = download;
    }

    @Override
    public void postRun() {
        int curState = download.getState();
        Logger.d(UpdateCheckActivity.TAG, "curState:" + curState);
        // The state is read once into curState, so every branch tests the same value.
        if (curState == 3) {
            Logger.d(UpdateCheckActivity.TAG, "curState:start");
            owner.owner.showDownloading();
        } else if (curState == 5) {
            Logger.d(UpdateCheckActivity.TAG, "" + download.getRetryCount());
            // The download percent is shown, e.g. 42 is shown with "%" appended.
            owner.owner.setMessage(
                    owner.owner.context.getString(R.string.more_downloading_progress,
                            String.valueOf(download.getPercent())) + "%");
        } else if (curState == 0) {
            owner.owner.resetButtons();
            owner.owner.dialog.dismiss();
        } else if (curState == -1) {
            Logger.d(UpdateCheckActivity.TAG, "下载失败");
            // The error code picks the message: -3 selects update_sdcard_no_exists, -4 selects
            // update_sdcard_no_enouch, and any other code selects the general
            // main_downloading_error_tip.
            if (download.getErrorCode() == -3) {
                owner.owner.setMessage(owner.owner.context.getString(R.string.update_sdcard_no_exists));
            } else if (download.getErrorCode() == -4) {
                owner.owner.setMessage(owner.owner.context.getString(R.string.update_sdcard_no_enouch));
            } else {
                owner.owner.setMessage(owner.owner.context.getString(R.string.main_downloading_error_tip));
            }
            // The dialog is dismissed after the message is set, whatever the error code was.
            owner.owner.dialog.dismiss();
        }
    }

}
