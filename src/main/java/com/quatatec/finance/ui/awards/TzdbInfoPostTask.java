/*
 * Carries the info URL from TzdbInfoRunnable to the owner's handler, where postRun opens it in
 * WebActivity titled with the about_raiders string, using the DuobaoDetailNavigator reached
 * through task.owner.owner as context.
 */
package com.quatatec.finance.ui.awards;

import android.content.Context;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.utils.ContextRunnable;

class TzdbInfoPostTask extends ContextRunnable {
    final TzdbInfoRunnable task;
    final String tzdbInfoUrl;

    TzdbInfoPostTask(TzdbInfoRunnable task, Context context, String tzdbInfoUrl) {
        super(context);
        this.task = task;
        this.tzdbInfoUrl = tzdbInfoUrl;
    }

    @Override
    public void postRun() {
        WebActivity.startMe(task.owner.owner, task.owner.owner.getString(R.string.about_raiders), tzdbInfoUrl);
    }
}
