package com.quatatec.finance.ui.user.message;

import com.quatatec.finance.core.api.model.MsgPrompt;
import com.quatatec.finance.core.support.MsgPromptManager;

/**
 * Reads the cached prompt on a worker thread, then hands it to the UI thread.
 */
class PromptLoadRunnable implements Runnable {

    final MessageCenterActivity activity;

    PromptLoadRunnable(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MsgPrompt prompt = MsgPromptManager.getInstance().getPrompt();
        activity.uiHandler.post(new PromptUpdateTask(this, activity, prompt));
    }
}
