package com.quatatec.finance.ui.user.message;

import android.content.Context;

import com.quatatec.finance.core.api.model.MsgPrompt;
import com.quatatec.finance.utils.ContextRunnable;

/**
 * Updates the badges on the UI thread; a null prompt leaves them unchanged.
 */
class PromptDisplayTask extends ContextRunnable {

    final PromptListener listener;
    final MsgPrompt prompt;

    PromptDisplayTask(PromptListener listener, Context context, MsgPrompt prompt) {
        super(context);
        this.listener = listener;
        this.prompt = prompt;
    }

    @Override
    public void postRun() {
        listener.activity.updateBadges(prompt);
    }
}
