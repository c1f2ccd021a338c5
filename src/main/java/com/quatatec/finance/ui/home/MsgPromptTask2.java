package com.quatatec.finance.ui.home;

import android.content.Context;

import com.quatatec.finance.core.api.model.MsgPrompt;
import com.quatatec.finance.utils.ContextRunnable;

/**
 * Runnable bound to a context whose postRun pushes the captured message prompt into the home
 * fragment through updatePrompt. When postRun is called is decided by ContextRunnable.
 */
class MsgPromptTask2 extends ContextRunnable {
    final HomePageFragment.PromptListener outer;
    final HomePageFragment fragment;
    final MsgPrompt prompt;

    MsgPromptTask2(HomePageFragment.PromptListener outer, Context context, HomePageFragment fragment, MsgPrompt prompt) {
        super(context);
        this.outer = outer;
        this.fragment = fragment;
        this.prompt = prompt;
    }

    @Override
    public void postRun() {
        // The prompt applied is the one captured at construction, not one read again later.
        fragment.updatePrompt(prompt);
    }
}
