/*
 * Advances a NumberProgressBar by 20 each time a message with what 1 arrives; ProgressTimerTask
 * sends these messages. Once progress is within 20 of finalProgress, the handler snaps the bar to
 * that value and cancels and clears the bar's timer and task, which ends the animation. Example:
 * with a final value of 35 and a start of 0, the bar goes 0, 20, then 35.
 */
package com.quatatec.finance.ui.invest.current;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final NumberProgressBar bar;

    ProgressHandler(NumberProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            if (bar.getProgress() >= bar.finalProgress - 20) {
                bar.setProgress(bar.finalProgress);
                if (bar.progressTimer != null) {
                    bar.progressTimer.cancel();
                    bar.progressTimer = null;
                }
                if (bar.progressTask != null) {
                    bar.progressTask.cancel();
                    bar.progressTask = null;
                }
            } else {
                bar.incrementProgressBy(20);
            }
        }
        super.handleMessage(msg);
    }
}
