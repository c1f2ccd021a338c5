/*
 * Reloads message prompts on a repeating timer: each message with what 111 triggers a load and
 * schedules the next one 540000 ms later, while other messages are ignored.
 */
package com.quatatec.finance.ui.home;

import android.os.Handler;
import android.os.Message;

import com.quatatec.finance.core.support.MsgPromptManager;

/**
 * 每9分钟刷新一次消息未读数
 *
 */
class HomeRefreshHandler extends Handler {
    final HomePageFragment fragment;

    HomeRefreshHandler(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 111) {
            MsgPromptManager.getInstance().load();
            this.sendEmptyMessageDelayed(111,
                    540000L);
        }
    }
}
