/*
 * Static entry points for push handling. showPush sends every message through one shared
 * NotificationHelper, created on first use. sendPushToken broadcasts a new token together with a
 * value from HttpFacade.getWebAccessToken.
 */
package com.quatatec.finance.utils;

import android.content.Context;
import android.content.Intent;

import com.quatatec.finance.core.api.model.PushMsg;
import com.quatatec.finance.core.user.R;
import com.quatatec.finance.utils.helper.HttpFacade;

public class PushHelper {
/**
 * Built from the first caller's context and kept for the life of the process; contexts passed to
 * later calls are ignored.
 */
private static NotificationHelper notificationHelper = null;
    public static void showPush(Context context, PushMsg message){
        if(notificationHelper == null){
            notificationHelper  = new NotificationHelper(context);
        }
        notificationHelper.showPushNotification(message);
    }
    public static void sendPushToken(Context context, String token){
        if(context!=null){
            Intent intent = new Intent("com.quatatec.finance.action.PUSH_MESSAGE_TOKEN");
            intent.putExtra("token", token);
            intent.putExtra("token_web_access", HttpFacade.getWebAccessToken(token));
            // Only receivers that hold the permission named by R.string.permission get this
            // broadcast; a null context sends nothing.
            context.sendBroadcast(intent, context.getString(R.string.permission));
        }
    }
}
