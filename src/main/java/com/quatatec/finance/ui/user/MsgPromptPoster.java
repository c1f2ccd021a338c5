package com.quatatec.finance.ui.user;

import android.content.Context;

import com.quatatec.finance.core.api.model.MsgPrompt;
import com.quatatec.finance.core.support.MsgPromptManager;
import com.quatatec.finance.utils.ContextRunnable;

class MsgPromptPoster extends ContextRunnable {

    final MsgPromptLoader loader;
    final MsgPrompt prompt;

    MsgPromptPoster(MsgPromptLoader loader1, Context context, MsgPrompt msgprompt) {
        super(context);
        loader = loader1;
        prompt = msgprompt;
    }

    @Override
    public void postRun() {
        // With no cached prompt this starts a fresh load; otherwise the cached one is shown
        // straight away.
        if (prompt == null)
            MsgPromptManager.getInstance().load();
        else
            loader.fragment.onPromptLoaded(prompt);
    }

}
