/*
 * Runs once loading ends and the activity is not finishing. It asks the gesture-lock gate whether
 * a lock is needed, and the answer decides how the fragment switch runs, whether the lock screen
 * opens, and whether loading is marked done and announced.
 */
package com.quatatec.finance.ui;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.quatatec.finance.XNApplicationProxy;
import com.quatatec.finance.core.GestureLockGate;
import com.quatatec.finance.ui.user.login.GestureLockActivity;
import com.quatatec.finance.utils.Logger;

class LoadingEndTask implements Runnable {
    final MainActivity outer;

    LoadingEndTask(MainActivity loadingActivity) {
        outer = loadingActivity;
    }

    @Override
    public void run() {
        if (!outer.isFinishing()) {
            Logger.e(MainActivity.TAG, "LoadingEndRunnable End");

            try {
                // The activity's mIsNeedGestureLock is passed together with true, and the gate's
                // answer drives every later step.
                final boolean needGestureLock = GestureLockGate.getInstance().checkGestureLock(outer.mIsNeedGestureLock, true);

                Runnable loadingEndRunnable = new FragmentSwitchTask(this, outer, needGestureLock);
                // With a lock, the fragment switch is posted 600 ms later and the lock activity
                // launches right after; without a lock, the switch runs inline.
                if (needGestureLock)
                    outer.handler.postDelayed(loadingEndRunnable, 600L);
                else loadingEndRunnable.run();
                if (needGestureLock) {
                    GestureLockActivity.launchFromContext(outer, true);
                }
                if (!outer.needShowGuide)
                    XNApplicationProxy.getApplicationProxy().setLoadingShowed(true);

                // The loading-finished broadcast goes out only when there is neither a guide nor a
                // lock; with a guide, GuideFinishCallback marks loading shown and sends its own
                // broadcast.
                if (!outer.needShowGuide && !needGestureLock)
                    LocalBroadcastManager.getInstance(outer.mActivity)
                            .sendBroadcast(new Intent("com.quatatec.finance.ui.home.ACTION_LOADINGSHOW_FINISH"));

            } catch (Exception e) {
                // Any exception is printed and the remaining steps are skipped.
                e.printStackTrace();
            }
        }
    }
}
