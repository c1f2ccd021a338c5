/*
 * Moves DialogQueueManager's queue forward by watching the four activities it starts. When one of
 * them is created, the head of the queue, taken as the request that started it, is removed; when
 * one stops, both showing flags are cleared and the new head is shown, or the callbacks are
 * unregistered once the queue is empty. Other activities and lifecycle events are ignored.
 */
package com.quatatec.finance.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.quatatec.finance.ui.awards.RaidersWinDialogActivity;
import com.quatatec.finance.ui.other.UpdateCheckActivity;
import com.quatatec.finance.ui.other.PushDialogActivity;
import com.quatatec.finance.ui.user.account2.ElectronicSignatureActivity;

class DialogLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    final DialogQueueManager manager;

    DialogLifecycleCallbacks(DialogQueueManager dialogQueueManager) {
        this.manager = dialogQueueManager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof UpdateCheckActivity
                || activity instanceof PushDialogActivity
                || activity instanceof RaidersWinDialogActivity
                || activity instanceof ElectronicSignatureActivity) {
            // The size check stops removeFirst from throwing NoSuchElementException on an empty
            // queue.
            if (manager.dialogQueue.size() > 0) {
                manager.dialogQueue.removeFirst();
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity instanceof UpdateCheckActivity
                || activity instanceof PushDialogActivity
                || activity instanceof RaidersWinDialogActivity
                || activity instanceof ElectronicSignatureActivity) {
            // Cleared before the next dialog is shown, so showDialog's flags stay set while it is
            // up and a new enqueue waits behind it.
            manager.dialogShowing = false;
            manager.frontShowing = false;
            if (manager.dialogQueue.size() > 0) {
                DialogQueueManager.DialogInfo dialog = manager.dialogQueue.getFirst();
                // showDialog only starts the activity; this entry leaves the queue when that
                // activity's onActivityCreated runs.
                manager.showDialog(dialog);
            } else {
                //当队列中没有对话框的时候，移除监听
                manager.unregisterCallbacks();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
