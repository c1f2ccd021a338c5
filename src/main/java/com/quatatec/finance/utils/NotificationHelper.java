/*
 * Posts a push message as a system notification; tapping it opens an activity through an implicit
 * intent. showPushNotification chooses a builder by API level. From API 26 it first creates the
 * channel that buildO26Notification names; below that it uses the support-library builder. It then
 * attaches a PendingIntent carrying the message url and posts under msg.id, so a message with an
 * id already shown replaces that notification. The NotificationManager is looked up once and then
 * kept in a field.
 */
package com.quatatec.finance.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.quatatec.finance.core.api.model.PushMsg;
import com.quatatec.finance.core.user.R;

public class NotificationHelper extends ContextWrapper {
    /**
     * Must be the same id in createChannel and buildO26Notification; a notification naming a
     * channel that was never created is not shown on API 26 and up.
     */
    public static final String CHANNEL_ID = "channel_1";
    public static final String CHANNEL_NAME = "channel_name_1";
    /**
     * The same context given to the superclass; it is used as the creator of the PendingIntent.
     */
    private Context context;

    public NotificationHelper(Context context) {
        super(context);
        this.context = context;
    }

    private NotificationManager notificationManager;

    private NotificationManager getNotificationManager() {
        if (null == notificationManager) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder buildO26Notification(String name, String content) {
        return new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(name)
                .setContentText(content)
                .setSmallIcon(R.drawable.notify_app_icon)
                .setAutoCancel(true);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createChannel() {
        /**
         * 创建一个NotificationChannel对象,id不可变
         */
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        //创建NotificationChannel
        getNotificationManager().createNotificationChannel(channel);
    }


    public void showPushNotification(PushMsg msg) {
       Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created on every post, before building, so the channel id exists when
            // the notification is shown.
            createChannel();
            Notification.Builder compat = buildO26Notification(msg.title, msg.msg);
             notification = compat.build();
        } else {
            NotificationCompat.Builder compat = buildCompatNotification(msg.title, msg.msg);
            notification = compat.build();
        }

        Intent intent = new Intent("com.quatatec.finance.push.PushActivity");
         intent.putExtra("url", msg.url);
        // CLEAR_TOP with SINGLE_TOP reuses a running instance of the target activity instead of
        // stacking a duplicate; NEW_TASK allows starting it from outside an activity task.
        int pushFlag = Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK;
        intent.setFlags(pushFlag);
        // The request code is msg.id, so each push keeps its own PendingIntent and url.
        notification.contentIntent =
                PendingIntent.getActivity(context, msg.id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Set here as well as through setAutoCancel on both builders, so tapping dismisses the
        // notification on every API level.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        getNotificationManager().notify(msg.id, notification);
    }

    /**
     * Pre-API 26 builder; its constructor takes no channel id.
     */
    public NotificationCompat.Builder buildCompatNotification(String name, String content) {
        /**
         * 通知
         */
        return new NotificationCompat.Builder(getApplicationContext())
                .setWhen(System.currentTimeMillis())
                .setContentTitle(name)
                .setContentText(content)
                .setSmallIcon(R.drawable.notify_app_icon)
                .setAutoCancel(true);
    }
}
