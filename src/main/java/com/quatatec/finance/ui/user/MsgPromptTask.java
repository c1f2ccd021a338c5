/*
 * Delivers a given message prompt to the account fragment's onPromptLoaded.
 */
package com.quatatec.finance.ui.user;

import android.content.Context;

import com.quatatec.finance.core.api.model.MsgPrompt;
import com.quatatec.finance.utils.ContextRunnable;

class MsgPromptTask extends ContextRunnable{
    final MsgPrompt prompt;
    final AccountPageFragment fragment;
    final AccountPageFragment.PromptCallback handler;
    MsgPromptTask(AccountPageFragment.PromptCallback listener, Context context, AccountPageFragment fragment, MsgPrompt prompt) {
        super(context);
        handler = listener;
        this.fragment = fragment;
        this.prompt = prompt;
    }

    @Override
    public void postRun() {
        // Unlike in MsgPromptPoster, a null prompt is passed straight through rather than
        // triggering a load.
        fragment.onPromptLoaded(prompt);
    }
}
