package com.quatatec.finance.core.support;

import com.quatatec.finance.core.api.ContentApi;
import com.quatatec.finance.core.api.model.MsgPrompt;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 消息提醒（未读数）：向服务器取提醒，缓存最近一次结果，并通知监听者
 */
public class MsgPromptManager {

    private static volatile MsgPromptManager instance;

    private final List<MsgPromptListener> listeners = new CopyOnWriteArrayList<>();

    private volatile MsgPrompt prompt;

    /**
     * 提醒取回后回调，可能在请求线程上调用
     */
    public interface MsgPromptListener {
        void onPromptLoaded(MsgPrompt msgPrompt);
    }

    public static MsgPromptManager getInstance() {
        if (instance == null) {
            synchronized (MsgPromptManager.class) {
                if (instance == null) {
                    instance = new MsgPromptManager();
                }
            }
        }
        return instance;
    }

    /**
     * 最近一次取回的提醒，还没有取到时为null
     */
    public MsgPrompt getPrompt() {
        return prompt;
    }

    public void addListener(MsgPromptListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MsgPromptListener listener) {
        listeners.remove(listener);
    }

    /**
     * 向服务器请求提醒，成功后缓存并通知监听者
     */
    public void load() {
        ContentApi.getMsgPrompt(new ResponseCallback() {
            @Override
            public void onResponse(String url, int statusCode, Object result, int type, Request request,
                                   Map<String, String> headers) {
                if (statusCode == HttpURLConnection.HTTP_OK && result instanceof Response
                        && ((Response) result).isSuccess()) {
                    prompt = (MsgPrompt) ((Response) result).data;
                    for (MsgPromptListener listener : listeners) {
                        listener.onPromptLoaded(prompt);
                    }
                }
            }
        });
    }

    /**
     * 重新取提醒（刷新、收到提醒变化的广播时）
     */
    public void updatePrompt() {
        load();
    }
}
