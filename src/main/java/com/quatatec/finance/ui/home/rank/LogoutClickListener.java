/*
 * Handles the prompt's close icon. It hides the prompt and posts a sticky AuthCancelEvent, which
 * processClickCancel uses to hide the prompt in subscribed lists; for a known user it also saves a
 * preference that keeps the prompt hidden for that user id.
 */
package com.quatatec.finance.ui.home.rank;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.bus.event.AuthCancelEvent;
import com.quatatec.finance.core.prefs.UserAuthPrefs;
import com.quatatec.finance.core.user.AccountManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 授权退出点击
 */
@NBSInstrumented
class LogoutClickListener implements View.OnClickListener {
    final FundRankFragment fragment;

    LogoutClickListener(FundRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        fragment.authLayout.setVisibility(View.GONE);
        String userId = AccountManager.getInstance().getUserId();
        EventBus.getDefault().postSticky(new AuthCancelEvent());
        // Without a user id nothing is saved. The exit hook is still called before the early
        // return, so every enter call is matched by an exit.
        if (userId == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        UserAuthPrefs.setUserAuthBoolean(fragment.getContext(), userId, true);
        NBSEventTraceEngine.onClickEventExit();
    }
}
