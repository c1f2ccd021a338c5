/*
 * Response callback that copies each HTTP response value into the public fields of an event object
 * by reflection, then posts that object on an EventBus, so subscribers that take the event's class
 * receive the result. The event object is chosen at construction. setData attaches an extra value
 * that is copied into its data field, and setEventBus picks a bus, otherwise the default one is
 * used.
 */
package com.quatatec.finance.core.event;

import com.quatatec.finance.core.http.HttpTypes;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.lang.reflect.Field;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 用于通知回调
 *
 * @param <E> 调用方用来标注结果的类型（事件类型或响应数据类型），不限定
 */
public class ResponseEventDispatcher<E> implements ResponseCallback {
    private EventBus eventBus;

    private  static final String URL_FIELD = "url";
    private  static final String STATE_FIELD = "state";
    private  static final String RESULT_FIELD = "result";
    private  static final String TYPE_FIELD = "type";
    private  static final String REQUEST_FIELD = "request";
    private  static final String HEADMAP_FIELD = "headMap";
    private  static final String DATA_FIELD = "data";

    private HttpTypes.HttpCall target;
    private Object data;

    public ResponseEventDispatcher() {
        this.target = new HttpTypes.HttpCall();
    }

    public ResponseEventDispatcher(HttpTypes.HttpCall target) {
        this.target = target;
    }

    private <V> void setField(Class clazz, String fieldName, V value) {
        // Field lookup failures are printed and ignored, so an event class lacking one of these
        // fields is still posted with the rest filled in.
        try {
            Field field = clazz.getField(fieldName);
            field.setAccessible(true);
            field.set(target, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ResponseEventDispatcher setData(Object data) {
        this.data = data;
        return this;
    }

    public void setEventBus(EventBus e) {
        eventBus = e;
    }

    @Override
    public void onResponse(String url, int state, Object result, int type, Request request, Map<String, String> headMap) {
        // The no-argument constructor posts a plain HttpCall.
        Class clazz = target.getClass();
        setField(clazz, URL_FIELD, url);
        // The int state and type arrive boxed, and Field.set unwraps them when the target field is
        // primitive.
        setField(clazz, STATE_FIELD, state);
        setField(clazz, RESULT_FIELD, result);
        setField(clazz, TYPE_FIELD, type);
        setField(clazz, REQUEST_FIELD, request);
        setField(clazz, HEADMAP_FIELD, headMap);
        setField(clazz, DATA_FIELD, data);
        if (eventBus == null) {
            EventBus.getDefault().post(target);
        } else {
            eventBus.post(target);
        }
    }
}
