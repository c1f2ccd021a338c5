package com.quatatec.finance.core.extra;

import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.HttpTypes;

/**
 * 接口返回后把结果填入事件并通过 EventBus 发出
 */
public class EventCallback<E extends HttpTypes.HttpCall> extends ResponseEventDispatcher<E> {

    public EventCallback(E event) {
        super(event);
    }
}
