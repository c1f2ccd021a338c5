/*
 * Implements PushChannel on top of the tpush SDK classes XGPushManager and XGPushConfig. init
 * turns off SDK debug logging and registers the device. enablePush and disablePush both send the
 * SDK's current token to the server through uploadPushTokenSilently and differ only in the push
 * type, 1 or 0.
 */
package com.quatatec.finance.push.xgpush;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.AnalyticsConfig;
import com.quatatec.finance.push.PushChannel;
import com.quatatec.finance.push.PushDispatcher;

public class XGPushChannel implements PushChannel {

    public static final String CHANNEL_NAME = "XGPush";

    private static final int DISABLE_FLAG = 0;

    private static final int ENABLE_FLAG = 1;

    private void setChannelTag(Context context) {
        String channel = AnalyticsConfig.getChannel(context);
        if (!TextUtils.isEmpty(channel)) {
            XGPushManager.setTag(context, channel);
        }
    }

    private void registerPush(Context context) {
        try {
            // Any exception from the SDK is caught and discarded, so a failed registration is
            // silent to the caller.
            XGPushManager.registerPush(context) ;
        }catch (Exception e){
        }
    }

    @Override
    public void init(Context context) {
        XGPushConfig.enableDebug(context, false);
        registerPush(context);
    }

    @Override
    public void unregister(Context context) {
        try {
            XGPushManager.unregisterPush(context) ;
        }catch (Exception e){
        }
    }

    @Override
    public void register(Context context) {
        registerPush(context);
    }

    @Override
    public void enablePush(Context context) {
        // A null or empty token makes uploadPushTokenSilently send nothing.
        String token = XGPushConfig.getToken(context);
        PushDispatcher.uploadPushTokenSilently(token, ENABLE_FLAG);
    }

    @Override
    public void disablePush(Context context) {
        String token = XGPushConfig.getToken(context);
        PushDispatcher.uploadPushTokenSilently(token, DISABLE_FLAG);
    }
}
