/*
 * Collects notification settings through chained setters and turns them into an Android
 * Notification on request. Callers set the title, text, icon, time, progress and intent, then call
 * getNotification. On API 11 and later it hands these to NotificationCompat.Builder. On older
 * releases it fills a custom RemoteViews layout by hand. The object holds only field state and
 * never posts a notification itself.
 */
package com.quatatec.finance.widget;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.quatatec.finance.R;
import com.quatatec.finance.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NotificationTool {

    private final static String TAG = NotificationTool.class.getSimpleName();

    /*
     * notification的标题 contentTitle
     */
    private CharSequence contentTitle;

    /*
     * notification的内容 contentText
     */
    private CharSequence contentText;

    /*
     * notification的 contentInfo
     */
    private CharSequence contentInfo;

    /*
     * notification的进度 progress
     */
    private int progress;

    /*
     * notification的最大进度 progress
     */
    private int progressMax;

    /*
     * notification的进度是否不确定
     */
    private boolean progressIndeterminate;

    /*
     * notification的小图标
     */
    private int smallIcon;

    /*
     * notification的大图标
     */
    private int largeIcon;

    /*
     * notification在状态栏出现时显示的提示文字
     */
    private CharSequence tickerText;

    /*
     * notification的时间
     */
    private long when;

    /**
     * Used as the tap action on both paths; it stays null unless setContentIntent is called.
     */
    private PendingIntent contentIntent;

    /**
     * 是否要自动取消掉这个通知(点击后取消)
     */
    private boolean autoCancle = false;

    /**
     * 是否为常驻通知
     */
    private boolean onGoing = false;

    /**
     * Needed by the compat builder and, on the older path, for the package name that locates the
     * RemoteViews layout.
     */
    private Context context;

    public NotificationTool(Context context) {
        this.context = context;
    }

    public CharSequence getContentInfo() {
        return contentInfo;
    }

    public PendingIntent getContentIntent() {
        return contentIntent;
    }

    public CharSequence getContentText() {
        return contentText;
    }

    public CharSequence getContentTitle() {
        return contentTitle;
    }

    public int getLargeIcon() {
        return largeIcon;
    }

    /**
     * Builds a new Notification from the current field values on each call, so later setter calls
     * affect only later results.
     */
    public Notification getNotification() {
        // GINGERBREAD_MR1 is API 10, so this branch covers API 11 and later.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            return new NotificationCompat.Builder(context).setAutoCancel(autoCancle).setTicker(tickerText)
                    .setContentTitle(contentTitle).setContentInfo(contentInfo).setContentText(contentText)
                    .setContentIntent(contentIntent).setSmallIcon(smallIcon).setWhen(when).setOngoing(onGoing)
                    .setProgress(progressMax, progress, progressIndeterminate).build();
        } else {
            Notification notification = new Notification(smallIcon, tickerText, when);
            // Flags are assigned rather than combined, so this path always auto-cancels and
            // ignores the autoCancle and onGoing fields.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // The layout's icon is the fixed app icon resource rather than smallIcon, and
            // contentInfo is not shown; the info slot gets the formatted time instead.
            notification.contentView = new RemoteViews(context.getPackageName(),
                    R.layout.notification_status_bar_latest_event_content);
            notification.contentView.setImageViewResource(R.id.icon, R.drawable.app_icon);
            notification.contentView.setTextViewText(R.id.title, contentTitle);
            notification.contentView.setTextViewText(R.id.text, contentText);
            // Formats when as 24-hour hours and minutes in the default time zone, e.g. 14:05. A
            // when never set stays 0 and shows the epoch in local time.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            String time = sdf.format(new Date(when));
            notification.contentView.setTextViewText(R.id.info, time);
            Logger.log(TAG, "max:" + progressMax + "progress:" + progress);
            notification.contentView.setProgressBar(R.id.progressbar, progressMax, progress,progressIndeterminate);
            notification.contentIntent = contentIntent;
            // A progressMax of 0 hides the bar and shows the text. Any other max shows the bar in
            // place of the text, while the title and time stay visible.
            if (progressMax == 0) {
                notification.contentView.setViewVisibility(R.id.progressbar, View.GONE);
                notification.contentView.setViewVisibility(R.id.text, View.VISIBLE);
            } else {
                notification.contentView.setViewVisibility(R.id.progressbar, View.VISIBLE);
                notification.contentView.setViewVisibility(R.id.text, View.GONE);
            }
            return notification;
        }
    }

    public int getProgress() {
        return progress;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public CharSequence getTickerText() {
        return tickerText;
    }

    public long getWhen() {
        return when;
    }

    public boolean isAutoCancle() {
        return autoCancle;
    }

    public boolean isOnGoing() {
        return onGoing;
    }

    /**
     * Each setter only stores its value and returns this for chaining. Nothing reaches a
     * notification until getNotification is called.
     */
    public NotificationTool setAutoCancle(boolean autoCancle) {
        this.autoCancle = autoCancle;
        return this;
    }

    public NotificationTool setContentInfo(CharSequence contentInfo) {
        this.contentInfo = contentInfo;
        return this;
    }

    public NotificationTool setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
        return this;
    }

    public NotificationTool setContentText(CharSequence contentText) {
        this.contentText = contentText;
        return this;
    }

    public NotificationTool setContentTitle(CharSequence contentTitle) {
        this.contentTitle = contentTitle;
        return this;
    }

    public NotificationTool setLargeIcon(int largeIcon) {
        this.largeIcon = largeIcon;
        return this;
    }

    public NotificationTool setOnGoing(boolean onGoing) {
        this.onGoing = onGoing;
        return this;
    }

    /**
     * Takes max before progress, the same order NotificationCompat.Builder.setProgress uses. A max
     * of 0 also selects the text layout on the older path.
     */
    public NotificationTool setProgress(int max, int progress, boolean indeterminate) {
        this.progress = progress;
        this.progressMax = max;
        this.progressIndeterminate = indeterminate;
        return this;
    }

    public NotificationTool setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public NotificationTool setTickerText(CharSequence tickerText) {
        this.tickerText = tickerText;
        return this;
    }

    public NotificationTool setWhen(long when) {
        this.when = when;
        return this;
    }
}
