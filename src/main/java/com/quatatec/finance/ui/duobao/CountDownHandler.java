/*
 * Runs the fragment's per-second countdown from messages of type 1 whose object holds the number
 * of seconds still left.
 */
package com.quatatec.finance.ui.duobao;

import android.os.Handler;
import android.os.Message;

class CountDownHandler extends Handler {
    final RaidersDetailFragment fragment;

    CountDownHandler(RaidersDetailFragment raidersDetailFragment) {
        fragment = raidersDetailFragment;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            default:
                return;
            case 1:
                long startTime = Long.parseLong(message.obj.toString());
                Message msg = obtainMessage();
                msg.what = 1;
                long totalTime = startTime - 1;
                msg.obj = totalTime;
                // Traced from 2: it shows 2 and sends 1, then shows 1 and sends 0; at 0 the next
                // value is -1, so the chain stops and the detail is reloaded.
                if (totalTime >= 0) {
                    // The delay returned is one second less the time spent rendering.
                    startTime = fragment.refreshCountDown(startTime);
                    sendMessageDelayed(msg, startTime);
                } else {
                    removeMessages(1);
                    fragment.doRequest(1, 1);
                }
        }
    }
}
