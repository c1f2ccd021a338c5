/*
 * Keeps named PushChannel implementations in a lazily created singleton and forwards each
 * lifecycle call to all of them. Channels must be added through addChannel or useXGPush before
 * init, register and the other calls, which do nothing until then. The map is a Hashtable, so the
 * order in which channels are visited is not defined, and a null name or channel is rejected with
 * an exception.
 */
package com.quatatec.finance.push;

import android.content.Context;

import com.quatatec.finance.push.xgpush.XGPushChannel;

import java.util.Hashtable;
import java.util.Map;

public class PushManager {

    private Map<String, PushChannel> channels;

    private PushManager() {
    }

    /**
     * The holder class is loaded only on the first getInstance call, which creates the single
     * instance lazily and without explicit locking.
     */
    private static class SingletonHolder {
        private static PushManager INSTANCE = new PushManager();
    }

    public static PushManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private boolean hasChannels() {
        return channels != null && !channels.isEmpty();
    }

    public PushChannel getChannel(String name) {
        // Returns null both when no channel has been added and when name is unknown.
        return !hasChannels() ? null : channels.get(name);
    }

    public PushManager useXGPush() {
        addChannel(XGPushChannel.CHANNEL_NAME, new XGPushChannel());
        return this ;
    }

    public void init(Context context) {
        if (hasChannels()) {
            for (Map.Entry<String, PushChannel> entry : channels.entrySet()) {
                PushChannel channel = entry.getValue();
                channel.init(context);
            }
        }
    }

    public void addChannel(String name, PushChannel channel) {
        if (channels == null) {
            channels = new Hashtable<>();
        }
        // Adding under an existing name replaces the earlier channel.
        channels.put(name, channel);
    }

    public void register(Context context) {
        if (hasChannels()) {
            for (Map.Entry<String, PushChannel> entry : channels.entrySet()) {
                PushChannel channel = entry.getValue();
                channel.register(context);
            }
        }
    }

    public void unregister(Context context) {
        if (hasChannels()) {
            for (Map.Entry<String, PushChannel> entry : channels.entrySet()) {
                PushChannel channel = entry.getValue();
                channel.unregister(context);
            }
        }
    }

    public void enablePush(Context context) {
        if (hasChannels()) {
            for (Map.Entry<String, PushChannel> entry : channels.entrySet()) {
                PushChannel channel = entry.getValue();
                channel.enablePush(context);
            }
        }
    }

    public void disablePush(Context context) {
        if (hasChannels()) {
            for (Map.Entry<String, PushChannel> entry : channels.entrySet()) {
                PushChannel channel = entry.getValue();
                channel.disablePush(context);
            }
        }
    }
}
