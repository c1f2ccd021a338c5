/*
 * Reads the current message prompt on whatever thread runs it and posts a MsgPromptTask to the
 * fragment's handler, which applies the prompt or, when there is none, asks for a reload.
 */
package com.quatatec.finance.ui.home;

import com.quatatec.finance.core.api.model.MsgPrompt;
import com.quatatec.finance.core.support.MsgPromptManager;

/**
 * 读取消息提示后交给界面处理
 */
class MsgPromptLoader implements Runnable {
    final HomePageFragment fragment;

    MsgPromptLoader(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MsgPrompt prompt = MsgPromptManager.getInstance().getPrompt();
        // 这里需要不断回到UI。
        fragment.handler.post(new MsgPromptTask(this, fragment.mActivity, prompt));
    }
}
