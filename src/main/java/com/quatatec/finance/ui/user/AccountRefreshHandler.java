/*
 * Handler for message 111 that reloads the message prompt and then re-arms itself, so a single
 * message starts an endless cycle.
 */
package com.quatatec.finance.ui.user;

import android.os.Handler;
import android.os.Message;

import com.quatatec.finance.core.support.MsgPromptManager;

class AccountRefreshHandler extends Handler {
    final AccountPageFragment fragment;
    AccountRefreshHandler(AccountPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 111) {
            // reload the message prompt every 9 minutes
            MsgPromptManager.getInstance().load();
            // Sending 111 again while a cycle is running starts a second cycle; removing message
            // 111 stops it.
            this.sendEmptyMessageDelayed(111, 540000L);
        }
    }
}
