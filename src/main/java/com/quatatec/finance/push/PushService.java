package com.quatatec.finance.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.Preferences;
import com.quatatec.finance.utils.constants.AppConfig;
import com.quatatec.finance.utils.websocket.client.WebSocketClient;
import com.quatatec.finance.utils.websocket.handshake.Handshake;
import com.quatatec.finance.utils.websocket.drafts.DefaultDraft;
import com.quatatec.finance.utils.websocket.drafts.Draft;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * 事件推送通知
 */
public class PushService extends Service {

    private static final String TAG = "PushService";
    private static final String TOKEN_KEY = "PushTokenKey";
    private static final int MSG_UPDATE_TOKEN = 0x1161;
    private static final int MSG_RECONNECT = 0xcfa;
    private static final int MSG_POP_NOTIFICATION = 0x499;
    private static final int NOTIFICATION_ID = 100;
    private static final int CONNECT_TIMEOUT_MS = 30 * 1000;
    static final long RECONNECT_DELAY_MS = 30 * 1000;
    static Handler sHandler = null;
    WebSocketClient mSocket;

    private String mToken = null;
    private boolean mRunning = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    static void sendUpdateTokenMessage(String token) {
        Handler handler = sHandler;
        if (handler != null) {
            Message msg = handler.obtainMessage(MSG_UPDATE_TOKEN, token);
            handler.sendMessage(msg);
        }
    }

    static void sendReconnectMessage() {
        if (sHandler != null) {
            sHandler.removeMessages(MSG_RECONNECT);//删除所有重连消息
            sHandler.sendEmptyMessageDelayed(MSG_RECONNECT, 1000);
        }
    }

    static void sendPopMessage(String popMsg) {
        Handler handler = sHandler;
        if (handler != null) {
            Message msg = handler.obtainMessage(MSG_POP_NOTIFICATION, popMsg);
            handler.sendMessage(msg);
        }
    }

    public static void startPushService(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PushService.class);
        context.startService(intent);
    }

    public static void stopPushService(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PushService.class);
        context.stopService(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRunning = false;
        sHandler = null;
        if (mSocket != null) {
            mSocket.close();
        }
        Logger.log(TAG, "PushService onDestroy");
    }

    private long mLastConnectTime;

    @Override
    public void onCreate() {
        super.onCreate();
        Preferences.init(this, true);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(NOTIFICATION_ID, new Notification());
        } else {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(NOTIFICATION_ID);
            startForeground(NOTIFICATION_ID, new Notification());
            hideForegroundNotification();
        }

        mRunning = true;
        Logger.log(TAG, "onCreate");
        sHandler = new Handler(new MessageCallback());
        mToken = Preferences.getString(TOKEN_KEY);
        if (TextUtils.isEmpty(mToken)) {
            mToken = PushReceiver.getPushToken(null);
        }
        if (!TextUtils.isEmpty(mToken)) {
            sendUpdateTokenMessage(mToken);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    void hideForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Notification.Builder builder = new Notification.Builder(getApplicationContext());
            int oldVersion = getApplicationContext().getApplicationInfo().targetSdkVersion;
            if (oldVersion > 22) {
                getApplicationContext().getApplicationInfo().targetSdkVersion = 22;
            }
            builder.setWhen(System.currentTimeMillis());
            builder.setSmallIcon(0);
            builder.setPriority(Notification.PRIORITY_DEFAULT);
            builder.setTicker("");
            builder.setNumber(0);
            builder.setSound(null, 0);
            builder.setDefaults(0);
            builder.setVibrate(null);
            builder.setContentTitle("");
            builder.setContentText("");
            builder.setContentIntent(null);
            final Notification notification = builder.build();
            try {
                notificationManager.notify(NOTIFICATION_ID, notification);
            } catch (Exception e) {
                Logger.logError("error", "", e);
            }
            getApplicationContext().getApplicationInfo().targetSdkVersion = oldVersion;
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        hideForegroundNotification();
        return START_STICKY;
    }

    private void reconnect() {
        Logger.log(TAG, "reConnection");
        if (sHandler != null) {
            sHandler.removeMessages(MSG_RECONNECT);//删除所有重连消息
            long delay = mLastConnectTime - System.currentTimeMillis();
            if (delay >= RECONNECT_DELAY_MS) {
                sHandler.sendEmptyMessage(MSG_RECONNECT);
            } else {
                sHandler.sendEmptyMessageDelayed(MSG_RECONNECT, RECONNECT_DELAY_MS);
            }
        }
    }

    private synchronized void updateMsgToken(String token) {
        Logger.log(TAG, "_updateMsgToken :" + mToken);
        mToken = token;
        Preferences.putString(TOKEN_KEY, token);
        boolean connected = NetworkUtils.isNetworkConnected(this);
        if (!connected || !mRunning) {
            return;
        }
        if (mSocket != null) {
            if (!mSocket.isClosed() && !mSocket.isClosing()) {
                mSocket.close();
                mSocket = null;
            }
        }

        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (Exception e) {
            }
        }
        URI uri = null;
        try {
            uri = new URI(AppConfig.PUSH_WS_URL + "?id=" + mToken);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.log(TAG, "_updateMsgToken connect:" + uri);
        try {
            mSocket = new PushSocketClient(uri, new DefaultDraft(), null,
                    CONNECT_TIMEOUT_MS);
            mSocket.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Runnable mOpenTask = new SocketOpenTask(this);

    class MessageCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_TOKEN: {
                    String newToken = (String) msg.obj;
                    if (newToken != null) {
                        updateMsgToken(newToken);
                    }
                    return true;
                }
                case MSG_RECONNECT: {
                    boolean reconnect = false;
                    if (mSocket != null) {
                        if (mSocket.isClosing() || mSocket.isClosed()) {
                            reconnect = true;
                        }
                    } else {
                        reconnect = true;
                    }
                    if (reconnect) {
                        updateMsgToken(mToken);
                    }
                    return true;
                }
                case MSG_POP_NOTIFICATION: {
                    String popMsg = (String) msg.obj;
                    popMsgToNotificationBar(popMsg);
                    return true;
                }
            }
            return false;
        }
    }

    private void popMsgToNotificationBar(String pushMsg) {
        Logger.log(TAG, "popMsg2NotificationBar msg:" + pushMsg);
        PushReceiver.broadcastPushMsg(this, pushMsg);
    }

    class PushSocketClient extends WebSocketClient {

        public PushSocketClient(URI serverUri) {
            super(serverUri);
        }

        public PushSocketClient(URI serverUri, Draft draft) {
            super(serverUri, draft);
        }

        public PushSocketClient(URI serverURI, Draft draft,
                                Map<String, String> headers, int connecttimeout) {
            super(serverURI, draft, headers, connecttimeout);
        }

        @Override
        public void onOpen(Handshake handshakedata) {
            Logger.log(TAG, "onOpen");
            mLastConnectTime = System.currentTimeMillis();
            Handler handler = sHandler;
            if (handler != null) {
                handler.removeCallbacks(mOpenTask);
                handler.post(mOpenTask);
            }
        }

        @Override
        public void onMessage(String message) {
            Logger.log(TAG, "onMessage");
            if (TextUtils.isEmpty(message)) {
                return;
            }
            if (sHandler != null) {
                Message msg = sHandler.obtainMessage(MSG_POP_NOTIFICATION, message);
                sHandler.sendMessage(msg);
            }
            try {
                Gson gson = new Gson();
                Map<String, Object> msg = gson.fromJson(message, Map.class);
                Number id = (Number) msg.get("id");
                String type = (String) msg.get("eventType");
                Map<String, Object> msgConfirm = new HashMap<String, Object>();
                msgConfirm.put("type", "MsgConfirm");
                msgConfirm.put("id", id);
                msgConfirm.put("eventType", type);
                String json = gson.toJson(msgConfirm);
                send(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Exception ex) {
            Logger.logError(TAG, "onError", ex);
            try {
                if (mSocket != null && mRunning
                        && (mSocket.isClosed() || mSocket.isClosing())) {
                    reconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            Logger.log(TAG, "onClose");
            if (mRunning) {
                reconnect();
            }
        }
    }

}
