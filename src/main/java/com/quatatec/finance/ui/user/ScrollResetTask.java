/*
 * Scrolls the account page's pull view back to the top, reaching the fragment through the
 * AccountErrorTask that posted this task.
 */
package com.quatatec.finance.ui.user;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

class ScrollResetTask extends ContextRunnable{

    final AccountErrorTask parent;
    ScrollResetTask(AccountErrorTask parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    public void postRun() {
        parent.fragment.getBaseViewContainer().getPullScrollView().resetScrollTop();
    }
}
