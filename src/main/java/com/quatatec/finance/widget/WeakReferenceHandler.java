/*
 * Delivers messages to a subclass together with an object that is held only weakly, so the handler
 * does not keep that object alive. Once the object has been collected, incoming messages are
 * dropped without calling the subclass.
 */
package com.quatatec.finance.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用Handler，防止内存泄露
 * @param <T> 弱引用的对象
 */
public abstract class WeakReferenceHandler<T> extends Handler {
	private static final String TAG = "WeakReferenceHandler";
    private WeakReference<T> mReference;
    
    public WeakReferenceHandler(T msgObj) {
        mReference = new WeakReference<>(msgObj);
    }

    /**
     * 处理handler 事件
     * @param msgObj
     */
    abstract protected void handleMessage(T msgObj, Message msg);

    @Override
    public final void handleMessage(Message msg) {
        T t = mReference.get();
        if (t != null) {
            handleMessage(t, msg);
        }
    }
}
