package com.quatatec.finance.ui.user.message;

import android.content.Context;

import com.quatatec.finance.core.api.model.MsgPrompt;
import com.quatatec.finance.core.support.MsgPromptManager;
import com.quatatec.finance.utils.ContextRunnable;

/**
 * A null cached prompt starts a manager load, whose result comes back through PromptListener;
 * otherwise the badges update at once.
 */
class PromptUpdateTask extends ContextRunnable {

    final PromptLoadRunnable loader;
    final MsgPrompt prompt;

    PromptUpdateTask(PromptLoadRunnable loader, Context context, MsgPrompt prompt) {
        super(context);
        this.loader = loader;
        this.prompt = prompt;
    }

    @Override
    public void postRun() {
        if (prompt == null) {
            MsgPromptManager.getInstance().load();
            return;
        } else {
            loader.activity.updateBadges(prompt);
            return;
        }
    }
}
