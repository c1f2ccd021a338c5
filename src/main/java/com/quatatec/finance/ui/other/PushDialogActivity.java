/*
 * Presents an incoming push message as a dialog. start packs the message and its source into the
 * intent. onCreate finishes at once when no message is present. While the gesture lock screen is
 * alive, onCreate hands the message to NotificationHelper and finishes; otherwise it shows a
 * two-button dialog. If openWebOnDestroy is set by the time the activity is destroyed, the
 * message's url opens in PushWebActivity.
 */
package com.quatatec.finance.ui.other;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.PushMsg;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.user.login.GestureLockActivity;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.NotificationHelper;
import com.quatatec.finance.widget.dialog.DialogHelper;

public class PushDialogActivity extends XNBaseActivity {

    private static final String TAG = "PushDialogActivity";

    private static final String PARAM_MSG = "paramMsg";
    private static final String PARAM_SOURCE = "paramSource";

    public static void start(Context context, PushMsg msg) {
        start(context, msg, null);
    }

    /**
     * source is the push channel the message came by; it is reported when the message is opened.
     */
    public static void start(Context context, PushMsg msg, String source) {
        Intent intent = new Intent(context, PushDialogActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, and
        // CLEAR_TOP is set alongside it.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // onCreate reads the message back with getSerializableExtra, so PushMsg must be
        // Serializable.
        intent.putExtra(PARAM_MSG, msg);
        intent.putExtra(PARAM_SOURCE, source);
        context.startActivity(intent);
    }

    PushMsg pushMsg;
    String source;
    Dialog dialog;
    boolean openWebOnDestroy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(TAG, "onCreate");
        pushMsg = (PushMsg) getIntent().getSerializableExtra(PARAM_MSG);
        source = getIntent().getStringExtra(PARAM_SOURCE);
        if (pushMsg == null) {
            finish();
        } else if (GestureLockActivity.isAlive()) {
            new NotificationHelper(this).showPushNotification(pushMsg);
            finish();
        } else {
            showPushDialog();
        }
    }

    private void showPushDialog() {
        // Each button's id is the string resource id of its label, which lets OnOpenClickListener
        // tell cancel from open. The dialog cannot be cancelled, closes itself after a click, and
        // its dismiss listener receives this activity.
        dialog = new DialogHelper.Builder()
                .setBtn1(getString(R.string.common_cancel)).setBtnId1(R.string.common_cancel)
                .setBtn2(getString(R.string.common_open)).setBtnId2(R.string.common_open)
                .setCancelable(false).setAutoDismiss(true)
                .setTitle(pushMsg.title)
                .setMsg(pushMsg.msg)
                .setOnClickListener(new OnOpenClickListener(this))
                .setOnDismissListener(new OnDismissFinishListener(this))
                .show(this);

    }

    protected boolean needGestureLock() {
        return false;
    }

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // openWebOnDestroy starts as false, so PushWebActivity opens only if the flag was set
        // while the activity was alive.
        if (openWebOnDestroy) {
            PushWebActivity.start(this, pushMsg.url);
        }
    }

}
