package com.quatatec.finance.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quatatec.finance.R;
import com.quatatec.finance.XNApplication;
import com.quatatec.finance.core.api.model.PushMsg;
import com.quatatec.finance.core.prefs.CommonPrefs;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.other.PushDialogActivity;
import com.quatatec.finance.ui.MainActivity;
import com.quatatec.finance.utils.ActivityChecker;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.Preferences;
import com.quatatec.finance.utils.helper.HttpFacade;

/**
 * A new instance may handle each broadcast, so shared state lives in static fields. Any broadcast
 * with a non-null action also starts PushService.
 */
public class PushReceiver extends BroadcastReceiver {

    private static final String TAG = "PushReceiver";
    private static final String KEY_PUSH_MSG = "pushMsg";
    private static final String KEY_PUSH_SWITCH = "push_switch";
    private static final String ACTION_INTERNAL_PUSH_MESSAGE = "com.quatatec.finance.action.INTERNAL_PUSH_MESSAGE";
    public static final String ACTION_SDK = "com.quatatec.finance.action.SDK";
    private static final String ACTION_PUSH_DIALOG = "com.quatatec.finance.action.ACTION_PUSH_DIALOG";
    private static final String ACTION_PUSH_SWITCH = "com.quatatec.finance.action.ACTION_PUSH_SWITCH";

    public static void broadcastPushMsg(Context context, String msg) {
        Logger.log(TAG, "broadcastPushMsg context:" + context + ", msg:" + msg);
        if (context != null && !TextUtils.isEmpty(msg)) {
            Intent intent = new Intent(ACTION_INTERNAL_PUSH_MESSAGE);
            intent.putExtra(KEY_PUSH_MSG, msg);
            // Only receivers that hold the app's permission string get this broadcast.
            context.sendBroadcast(intent, context.getString(R.string.permission));
        }
    }

    public static void broadcastPushSwitch(Context context, boolean on) {
        if (context != null) {
            Intent intent = new Intent(ACTION_PUSH_SWITCH);
            intent.putExtra(KEY_PUSH_SWITCH, on);
            Logger.log(TAG, "broadcastPushSwitch");
            context.sendBroadcast(intent,
                    context.getString(R.string.permission));
        }
    }

    public static void broadcastPushToken(Context context, String token) {
        if (context != null) {
            Intent intent = new Intent("com.quatatec.finance.action.PUSH_MESSAGE_TOKEN");
            intent.putExtra("token", token);
            intent.putExtra("token_web_access", HttpFacade.getWebAccessToken(token));
            context.sendBroadcast(intent, context.getString(R.string.permission));
        }
    }

    /**
     * Each call registers a fresh receiver instance, so calling it twice delivers every
     * connectivity change twice.
     */
    public static void registerConnectivityReceiver(Context context) {
        PushReceiver receiver = new PushReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
    }

    /**
     * Static, so the pending token task and its handler outlive the receiver instance that
     * scheduled them.
     */
    private static Handler sHandler;
    private static UpdateTokenTask sUpdateTokenTask;

    /**
     * Exceptions are swallowed so a failure building or sending the token cannot crash the
     * handler's thread.
     */
    class UpdateTokenTask implements Runnable {
        String token;

        @Override
        public void run() {
            try {
                String autoToken = token;
                String pushToken = getPushToken(autoToken);
                Logger.log(TAG, "UpdateTokenRunable");
                PushService.sendUpdateTokenMessage(pushToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Combines the current user id, the device id and the given token. PushService passes null
     * when no token is stored.
     */
    public static String getPushToken(String pushToken) {
        return Preferences.buildPushToken(AccountManager.getInstance().getUserId(), XNApplication.getInstance().getAppDeviceId(), pushToken);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log(TAG, "onReceive ");
        if (context == null || intent == null){
            return;
        }

        try {
            // Created on the thread that delivers the first broadcast, and later broadcasts reuse
            // it.
            if (null == sHandler) {
                sHandler = new Handler();
            }
            String action = intent.getAction();
            Logger.log(TAG, "onReceive action:" + action);
            if (null == action) {
                return;
            }
            // startService is asynchronous. If the service is not yet created, its sHandler is
            // still null and the PushService sends below are dropped.
            startPushService(context);
            if ("com.quatatec.finance.action.forTestMsg".equals(action)) {
                String pushMsg = intent.getExtras().getString("msg");
                Logger.log(TAG, "onReceive for test:" + pushMsg);
                PushService.sendPopMessage(pushMsg);
            } else if ("com.quatatec.finance.action.PUSH_MESSAGE_TOKEN"
                    .equals(action)) {
                String token = intent.getExtras().getString("token");
                if (sUpdateTokenTask == null) {
                    sUpdateTokenTask = new UpdateTokenTask();
                }
                sUpdateTokenTask.token = token;
                // Debounce: each new token cancels the pending task and restarts the 30 s wait.
                // For example, tokens at 0 s and 10 s give one update, carrying the second token,
                // at 40 s.
                sHandler.removeCallbacks(sUpdateTokenTask);
                sHandler.postDelayed(sUpdateTokenTask, 30 * 1000);
                Logger.log(TAG, "onReceive postDelayed sUpdateTokenRb");
            } else if (ACTION_INTERNAL_PUSH_MESSAGE.equals(action)) {
                String btwArrive = intent.getStringExtra(KEY_PUSH_MSG);
                onPushMsg(context, btwArrive);
            } else if (ACTION_PUSH_SWITCH.equals(action)) {
                // A missing extra counts as switched on.
                boolean on = intent.getBooleanExtra(KEY_PUSH_SWITCH, true);
                sPushSwitch = on ? 1 : 0;
            }else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                boolean connected = NetworkUtils.isNetworkConnected(context);
                if (connected) {
                    Logger.log(TAG, "onReceive reConnectionServer");
                    PushService.sendReconnectMessage();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    private static void startPushService(Context context) {
        Intent intent = new Intent();
        intent.setClass(context.getApplicationContext(), PushService.class);
        context.getApplicationContext().startService(intent);
    }

    /**
     * -1 means not yet read from prefs, 0 means off and 1 means on.
     */
    private static int sPushSwitch = -1;

    private void onPushMsg(Context context, String msg) {
        Logger.log(TAG, "onPushMsg msg:" + msg);
        if (context != null && !TextUtils.isEmpty(msg)) {
            if (sPushSwitch != 1) {
                if (sPushSwitch == -1) {
                    CommonPrefs configStore = new CommonPrefs();
                    // Prefs are read only once per process. After that, changes arrive only
                    // through ACTION_PUSH_SWITCH.
                    sPushSwitch = configStore.getBoolean3(context,
                            10, true) ? 1 : 0;
                }
                if (sPushSwitch == 0) {
                    return;
                }
            }
            Gson gson = new Gson();
            PushMsg pushMessage = gson.fromJson(msg, PushMsg.getParseType());
            // With MainActivity on top, the message shows as a dialog instead of a notification.
            boolean isMainPage = ActivityChecker.isTopActivity(context, MainActivity.class.getName());
            if (isMainPage) {
                Logger.log(TAG, "onPushMsg showPushDialog");
                PushDialogActivity.start(context, pushMessage);
            }else {
                Logger.log(TAG, "onPushMsg sendPushNotification");
                showPushNotification(context, pushMessage);
            }
        }
    }

    public static void showPushNotification(Context context, PushMsg pushMsg) {
        Notification notification = new NotificationCompat.Builder(context)
                .setContentText(pushMsg.msg).setContentTitle(pushMsg.title)
                .setSmallIcon(R.drawable.app_icon).build();
        // Plain assignment leaves FLAG_AUTO_CANCEL as the only flag on the notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        Intent intent = new Intent(context, PushActivity.class);
        intent.putExtra("url", pushMsg.url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // pushMsg.id is both the request code and the notification id. Messages with the same id
        // replace each other, and FLAG_UPDATE_CURRENT swaps in the newer url. Distinct ids stay
        // separate.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, pushMsg.id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = pendingIntent;
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(pushMsg.id, notification);
    }
}
