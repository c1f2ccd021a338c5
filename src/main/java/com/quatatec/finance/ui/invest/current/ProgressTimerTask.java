/*
 * TimerTask that sends a what-1 message to the bar's handler on every run, so the progress step
 * runs in ProgressHandler on the handler's thread rather than on the timer thread.
 */
package com.quatatec.finance.ui.invest.current;

import android.os.Message;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {

    final NumberProgressBar bar;

    ProgressTimerTask(NumberProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        bar.handler.sendMessage(message);
    }
}
