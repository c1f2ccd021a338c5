package com.quatatec.finance.core.support;

import org.greenrobot.eventbus.EventBus;

/**
 * 在默认 EventBus 上登记/注销订阅者；未启用时不登记
 */
public class EventBusHelper {

    private final EventBus eventBus;

    private boolean enabled;

    private EventBusHelper(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public static EventBusHelper create() {
        return new EventBusHelper(EventBus.getDefault());
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void register(Object subscriber) {
        if (enabled && !eventBus.isRegistered(subscriber)) {
            eventBus.register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        if (eventBus.isRegistered(subscriber)) {
            eventBus.unregister(subscriber);
        }
    }
}
