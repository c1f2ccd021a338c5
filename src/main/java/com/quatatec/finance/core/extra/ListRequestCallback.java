package com.quatatec.finance.core.extra;

import com.quatatec.finance.core.event.EventDispatcher;
import com.quatatec.finance.core.http.HttpTypes;

/**
 * 列表请求结束（含取消）时把请求和 tag 填入事件并通过 EventBus 发出
 */
public class ListRequestCallback<C, E extends HttpTypes.RequestWrapper> extends EventDispatcher<C, E> {

    public ListRequestCallback(C tag, E event) {
        super(tag, event);
    }
}
