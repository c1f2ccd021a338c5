package com.quatatec.finance.core.http.event.pay;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 支付认证的响应，经 EventBus 发给订阅的页面。
 */
public class PayAuthEvent extends HttpTypes.SimpleResponse {
}
