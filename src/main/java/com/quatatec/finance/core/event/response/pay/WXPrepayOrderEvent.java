package com.quatatec.finance.core.event.response.pay;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 微信预支付订单的响应，经 EventBus 发给订阅的页面。
 */
public class WXPrepayOrderEvent extends HttpTypes.SimpleResponse {
}
