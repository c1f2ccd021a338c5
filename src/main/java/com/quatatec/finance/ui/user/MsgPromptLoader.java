/*
 * Reads the current message prompt and posts it through the fragment's handler, where
 * MsgPromptPoster applies it.
 */
package com.quatatec.finance.ui.user;

import com.quatatec.finance.core.api.model.MsgPrompt;
import com.quatatec.finance.core.support.MsgPromptManager;

class MsgPromptLoader implements Runnable{

    final AccountPageFragment fragment;
    MsgPromptLoader(AccountPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MsgPrompt prompt = MsgPromptManager.getInstance().getPrompt();
        // The loader is passed in so that the poster can reach the fragment.
        fragment.handler.post(new MsgPromptPoster(this, fragment.getActivity(), prompt));
    }
}
