/*
 * Applies a prompt read by MsgPromptLoader: it shows the prompt on the fragment, or asks the
 * manager to load one when none was present.
 */
package com.quatatec.finance.ui.user;

import android.content.Context;

import com.quatatec.finance.core.api.model.MsgPrompt;
import com.quatatec.finance.core.support.MsgPromptManager;
import com.quatatec.finance.utils.ContextRunnable;

class MsgPromptPoster extends ContextRunnable {

    final MsgPromptLoader loader;
    final MsgPrompt prompt;

    MsgPromptPoster(MsgPromptLoader loader, Context context, MsgPrompt prompt) {
        super(context);
        this.loader = loader;
        this.prompt = prompt;
    }

    @Override
    public void postRun() {
        // A null prompt triggers a load instead of clearing the page.
        if (prompt == null)
            MsgPromptManager.getInstance().load();
        else
            loader.fragment.onPromptLoaded(prompt);
    }

}
