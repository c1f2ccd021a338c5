/*
 * Receives tpush broadcasts and turns a message's custom-content JSON into a PushMsg. A
 * pass-through text message goes to PushDispatcher.dispatchMessage, which shows it as a dialog or
 * a notification. A tapped SDK notification reports an open event to StatisticsSender and opens
 * the message's url. The registration, tag and shown callbacks are left empty.
 */
package com.quatatec.finance.push.xgpush;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.quatatec.finance.core.api.model.PushMsg;
import com.quatatec.finance.core.support.StatisticsSender;
import com.quatatec.finance.push.PushDispatcher;

@NBSInstrumented
public class XGPushReceiver extends XGPushBaseReceiver {

    /**
     * Channel label passed to the dispatcher and to the open-event statistics.
     */
    private static final String CHANNEL_NAME = "xinge";

    @Override
    public void onDeleteTagResult(Context context, int i, String s) {
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult clickedResult) {
        String title = clickedResult.getTitle();
        // customContent carries the JSON payload that parseMessage reads; the title comes
        // separately from the SDK result.
        String customContent = clickedResult.getCustomContent();
        String content = clickedResult.getContent();
        handleNotificationClick(context, title, customContent);
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult showedResult) {
    }

    @Override
    public void onRegisterResult(Context context, int i, XGPushRegisterResult
            xgPushRegisterResult) {
    }

    @Override
    public void onSetTagResult(Context context, int i, String s) {
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        String title = xgPushTextMessage.getTitle();
        String customContent = xgPushTextMessage.getCustomContent();
        String content = xgPushTextMessage.getContent();
        handleTextMessage(context, title, customContent);
    }

    @Override
    public void onUnregisterResult(Context context, int i) {
    }

    /**
     * Returns null when the JSON is malformed, since JsonSyntaxException is swallowed, or when it
     * parses to null. Otherwise the payload's title is replaced with the title supplied by the
     * SDK.
     */
    private PushMsg parseMessage(String title, String customContent) {
        Gson gson = new Gson();
        PushMsg msg = null;
        try {
            msg = NBSGsonInstrumentation.fromJson(gson, customContent, PushMsg.class);
            if (msg != null) {
                msg.title = title;
            }
        } catch (JsonSyntaxException e) {
        }
        return msg;
    }

    private void handleTextMessage(Context context, String title, String customContent) {
        // A null from parseMessage is passed on as is, and dispatchMessage drops it.
        PushDispatcher.dispatchMessage(context, parseMessage(title, customContent), CHANNEL_NAME);
    }

    private void handleNotificationClick(Context context, String title, String content) {
        PushMsg msg = parseMessage(title, content);
        // Without a parsed message nothing is reported or opened. With one, the statistic is sent
        // first, and openUrl then still ignores an empty url.
        if (msg != null) {
            // 上报统计数据
            StatisticsSender.getInstance().sendPushMsgOpen(String.valueOf(msg.id), CHANNEL_NAME);
            PushDispatcher.openUrl(context, msg.url);
        }
    }
}
