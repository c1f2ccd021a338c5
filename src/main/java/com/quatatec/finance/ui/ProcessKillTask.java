/*
 * When run, ends the whole process with System.exit(0) if WebActivity.openCount is zero or below,
 * logging the activity's hash. Otherwise it does nothing.
 */
package com.quatatec.finance.ui;

import com.quatatec.finance.utils.Logger;

class ProcessKillTask implements Runnable {
    final WebActivity activity;

    ProcessKillTask(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (WebActivity.openCount <= 0) {
            Logger.e(WebActivity.TAG, "killProcess " + activity.hashCode());
            System.exit(0);
        }
    }
}
