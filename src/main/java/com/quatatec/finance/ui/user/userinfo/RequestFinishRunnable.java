package com.quatatec.finance.ui.user.userinfo;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;
import com.quatatec.finance.utils.Logger;

/**
 * Sets AboutActivity.isRequestingData once a version check is over, so the row can be tapped
 * again.
 */
class RequestFinishRunnable extends ContextRunnable {
    final AboutActivity owner;
    final boolean requesting;

    /**
     * requesting is stored as given; LoadingCancelListener passes false. The context goes to
     * ContextRunnable.
     */
    RequestFinishRunnable(AboutActivity owner, Context context, boolean requesting) {
        super(context);
        this.owner = owner;
        this.requesting = requesting;
    }

    @Override
    public void postRun() {
        owner.isRequestingData = requesting;
        Logger.log(owner.simpleName, "setRequestData:" + requesting);
    }
}
