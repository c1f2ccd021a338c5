package com.quatatec.finance.core.event.type.response;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 可用红包列表的响应，经 EventBus 发给订阅的页面。
 */
public class CostBonusListEvent extends HttpTypes.SimpleResponse {
}
