/*
 * Routes incoming push messages and reports push tokens to the server. While the app is in the
 * foreground, a message becomes a queued in-app dialog; otherwise it becomes a system notification
 * that opens PushWebActivity. Token uploads go through FeedbackApi, and their callbacks call these
 * upload methods again on failure, counting attempts in the two shared static counters.
 */
package com.quatatec.finance.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.FeedbackApi;
import com.quatatec.finance.core.api.model.PushMsg;
import com.quatatec.finance.ui.other.PushWebActivity;
import com.quatatec.finance.utils.ActivityLifecycleTracker;
import com.quatatec.finance.utils.DialogQueueManager;

import java.util.concurrent.atomic.AtomicInteger;

public class PushDispatcher {

    /**
     * msg.id is both the PendingIntent request code and the notification id. A later message with
     * the same id therefore replaces the shown notification, and FLAG_UPDATE_CURRENT refreshes its
     * url extra.
     */
    private static void showNotification(Context context, PushMsg msg) {
        Notification notification = new NotificationCompat.Builder(context).setContentText(msg
                .msg)
                .setContentTitle(msg.title)
                .setSmallIcon(R.drawable.app_icon).build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        Intent intent = new Intent(context, PushWebActivity.class);
        intent.putExtra("url", msg.url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notification.contentIntent = PendingIntent.getActivity(context, msg.id,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = (NotificationManager) context.getSystemService
                (Context.NOTIFICATION_SERVICE);
        manager.notify(msg.id, notification);
    }


    /**
     * A null message is dropped. The channel argument reaches only the dialog queue and is not
     * used by the notification.
     */
    public static void dispatchMessage(Context context, PushMsg msg, String channel) {
        if (msg != null) {
            if (ActivityLifecycleTracker.isInForeground()) {
                DialogQueueManager.getInstance().enqueue(new DialogQueueManager.DialogInfo(2, context,
                        null, msg, channel, null));
            } else {
                showNotification(context, msg);
            }
        }
    }

    public static void openUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, PushWebActivity.class);
            intent.putExtra("url", url);
            // CLEAR_TOP clears any activities above an existing PushWebActivity in the task.
            // NEW_TASK is needed because context need not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * Shared by every TokenEnableCallback as the bindPushToken retry count. It is reset to 0 on
     * success or once the third retry fails.
     */
    static volatile AtomicInteger enableRetryCount = new AtomicInteger(0);

    static volatile AtomicInteger disableRetryCount = new AtomicInteger(0);

    /**
     * 上报推送Token, 失败时重试
     */
    public static void uploadPushToken(Context context, String token, int pushType) {
        if (context != null && !TextUtils.isEmpty(token)) {
            FeedbackApi.bindPushToken(token, pushType, new TokenEnableCallback(context, token));
        }
    }

    /**
     * 通过unbindPushToken接口上报Token, 用于开关消息推送, 失败时重试
     */
    public static void uploadPushTokenSilently(String token, int pushType) {
        if (!TextUtils.isEmpty(token)) {
            FeedbackApi.unbindPushToken(token, pushType,
                    new TokenDisableCallback(token, pushType));
        }
    }
}
