package com.quatatec.finance.ui.user.message;

import com.quatatec.finance.core.api.model.MsgPrompt;
import com.quatatec.finance.core.support.MsgPromptManager;

/**
 * Receives prompt loads from MsgPromptManager on any thread and posts the badge update to the
 * activity's UI handler.
 */
class PromptListener implements MsgPromptManager.MsgPromptListener {

    final MessageCenterActivity activity;

    PromptListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPromptLoaded(MsgPrompt prompt) {
        activity.uiHandler.post(new PromptDisplayTask(this, activity,
                prompt));
    }
}
