package com.quatatec.finance.core.event.type.response;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 红包兑换的响应，经 EventBus 发给订阅的页面。
 */
public class BonusExchangeEvent extends HttpTypes.SimpleResponse {
}
