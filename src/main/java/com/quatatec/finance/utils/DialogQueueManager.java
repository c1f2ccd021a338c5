/*
 * Shows dialog-style activities one at a time: update check, push message, award and electronic
 * signature. enqueue stores a DialogInfo in a LinkedList and starts its activity at once if the
 * relevant flag allows, or leaves it to wait. DialogLifecycleCallbacks, registered on the
 * Application, removes entries as their activities are created and starts the next head when one
 * stops. frontShowing and dialogShowing are the state the two classes share.
 */
package com.quatatec.finance.utils;

import android.app.Application;
import android.content.Context;

import com.quatatec.finance.core.api.model.CheckVersion;
import com.quatatec.finance.core.api.model.PushMsg;
import com.quatatec.finance.core.api.model.RaidersWinInfo;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.ui.awards.RaidersWinDialogActivity;
import com.quatatec.finance.ui.other.UpdateCheckActivity;
import com.quatatec.finance.ui.other.PushDialogActivity;
import com.quatatec.finance.ui.user.account2.ElectronicSignatureActivity;

import java.util.LinkedList;

public class DialogQueueManager {

    public static final int TYPE_CHECK_VERSION = 1;
    public static final int TYPE_PUSH_MESSAGE = 2;
    public static final int TYPE_RAIDERS_WIN = 3;
    public static final int TYPE_USER_DIALOG = 4;

    /**
     * One queued request: type picks the activity and context starts it; type 1 reads
     * checkVersion, type 2 pushMsg and message, type 3 raidersWinInfo, type 4 none.
     */
    public static class DialogInfo {
        public int type;
        public Context context;
        public CheckVersion checkVersion;
        public PushMsg pushMsg;
        public String message;
        public RaidersWinInfo raidersWinInfo;

        public DialogInfo(int type, Context context, CheckVersion checkVersion, PushMsg pushMsg, String message, RaidersWinInfo raidersWinInfo) {
            this.type = type;
            this.context = context;
            this.checkVersion = checkVersion;
            this.pushMsg = pushMsg;
            this.message = message;
            this.raidersWinInfo = raidersWinInfo;
        }
    }

    /**
     * Created on the first enqueue; the callbacks read and remove its head.
     */
    LinkedList<DialogInfo> dialogQueue;
    /**
     * Set only when an update-check dialog is started and cleared when a dialog activity stops;
     * dialogShowing is set for every type.
     */
    boolean frontShowing = false;
    boolean dialogShowing = false;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new DialogLifecycleCallbacks(this);

    /**
     * INSTANCE is built on the first getInstance call, and JVM class initialisation makes that
     * happen once.
     */
    static class SingletonHolder {
        private static DialogQueueManager INSTANCE = new DialogQueueManager();
    }

    public static DialogQueueManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void registerCallbacks() {
        BaseApplicationProxy.getApplicationContext().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        BaseApplicationProxy.getApplicationContext().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    final void showDialog(DialogInfo dialogInfo) {
        dialogShowing = true;
        switch (dialogInfo.type) {
            case TYPE_CHECK_VERSION:
                UpdateCheckActivity.start(dialogInfo.context, dialogInfo.checkVersion);
                frontShowing = true;
                break;
            case TYPE_PUSH_MESSAGE:
                PushDialogActivity.start(dialogInfo.context, dialogInfo.pushMsg, dialogInfo.message);
                break;

            case TYPE_RAIDERS_WIN:
                RaidersWinDialogActivity.start(dialogInfo.context, dialogInfo.raidersWinInfo);
                break;
            case TYPE_USER_DIALOG:
                ElectronicSignatureActivity.start(dialogInfo.context);
                break;
            default:
                break;
        }
    }

    final void unregisterCallbacks() {
        BaseApplicationProxy.getApplicationContext().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void enqueue(DialogInfo dialogInfo) {
        if (dialogInfo != null) {
            // Registered again on every enqueue; any earlier registration is removed first so its
            // events arrive once.
            registerCallbacks();
            if (dialogQueue == null)
                dialogQueue = new LinkedList<>();
            // Type 1 is TYPE_CHECK_VERSION: it goes to the head and starts unless another update
            // check is up, even while a dialog of another type is showing.
            if (dialogInfo.type == 1) {
                dialogQueue.addFirst(dialogInfo);
                if (!frontShowing) {
                    showDialog(dialogInfo);
                }
            } else {
                // Other types go to the tail: with push A showing, an enqueued push B waits until
                // A's activity stops and the callbacks start B.
                dialogQueue.add(dialogInfo);
                if (!dialogShowing) {
                    showDialog(dialogInfo);
                }
            }
        }

    }
}
