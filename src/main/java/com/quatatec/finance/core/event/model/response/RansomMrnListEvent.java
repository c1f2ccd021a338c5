package com.quatatec.finance.core.event.model.response;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 可赎回月润列表的响应，经 EventBus 发给订阅的页面。
 */
public class RansomMrnListEvent extends HttpTypes.SimpleResponse {
}
