/*
 * Completion listener that fills the public request and tag fields of a wrapper object by
 * reflection and posts that object on an EventBus. The default bus is used unless setEventBus
 * supplied one. With the no-argument constructor, target is null and onFinished posts nothing.
 */
package com.quatatec.finance.core.event;

import com.quatatec.finance.core.http.HttpTypes;
import com.quatatec.finance.utils.http.Request;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

/**
 * 用于通知回调
 *
 * @param <C> 回调标示
 */
public class EventDispatcher<C, E extends HttpTypes.RequestWrapper> implements Request.OnFinishedListener {
    private EventBus eventBus;
    private static final String REQUEST_FIELD = "request";
    private static final String TAG_FIELD = "tag";
    private C tag;
    private E target;

    public EventDispatcher() {
    }

    public EventDispatcher(C tag, E e) {
        target = e;
        this.tag = tag;
    }

    private <V> void setField(Class clazz, String fieldName, V value) {
        // getField finds only public fields, inherited ones included. Any lookup or set failure is
        // printed and skipped, so the event is still posted with that field unchanged.
        try {
            Field field = clazz.getField(fieldName);
            field.setAccessible(true);
            field.set(target, value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onFinished(Request success) {
        if (target != null) {
            Class clazz = target.getClass();
            setField(clazz, REQUEST_FIELD, success);
            setField(clazz, TAG_FIELD, tag);

            if (eventBus == null) {
                EventBus.getDefault().post(target);
            } else {
                eventBus.post(target);
            }
        }
    }

    public void setEventBus(EventBus e) {
        eventBus = e;
    }
}
