package com.quatatec.finance.core.event.response.pay;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 微信支付结果，经 EventBus 发给订阅的页面。
 */
public class WXPayResultEvent extends HttpTypes.SimpleResponse {
}
