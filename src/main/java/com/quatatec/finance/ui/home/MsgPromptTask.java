/*
 * Applies a message prompt to the home fragment in postRun: a null prompt starts a new load
 * through MsgPromptManager instead of updating the view, and any other prompt goes to the
 * fragment's updatePrompt, reached through the loader that created this task.
 */
package com.quatatec.finance.ui.home;

import android.content.Context;

import com.quatatec.finance.core.api.model.MsgPrompt;
import com.quatatec.finance.core.support.MsgPromptManager;
import com.quatatec.finance.utils.ContextRunnable;

class MsgPromptTask extends ContextRunnable {
    final MsgPromptLoader loader;
    final MsgPrompt prompt;

    MsgPromptTask(MsgPromptLoader loader, Context context, MsgPrompt prompt) {
        super(context);
        this.loader = loader;
        this.prompt = prompt;
    }

    @Override
    public void postRun() {
        if (prompt == null) {
            MsgPromptManager.getInstance().load();
        } else {
            loader.fragment.updatePrompt(prompt);
        }
    }
}
