/*
 * Reapplies the fragment's hide state for its userInfo.
 */
package com.quatatec.finance.ui.user;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

class RefreshUiTask extends ContextRunnable {

    final AccountPageFragment fragment;

    RefreshUiTask(AccountPageFragment accountPageFragment, Context context) {
        super(context);
        fragment = accountPageFragment;
    }

    @Override
    public void postRun() {
        // userInfo is read when the task runs, not when it is created.
        fragment.applyHideState(fragment.userInfo);
    }
}
