/*
 * Contract for one-shot requesters: set params, send a request, receive its event, then
 * unregister.
 */
package com.quatatec.finance.core.depository;

import java.util.Map;

public interface Requester<T> {
    Requester setParams(Map<String, String> params);

    void request(String url);

    /**
     * 接收网络请求完成后发布的响应事件
     */
    void dealWithResponse(T event);

    void unregister();
}
