package com.quatatec.finance.core.http.event.pay;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 认证支付信息的响应，经 EventBus 发给订阅的页面。
 */
public class AuthPayInfoEvent extends HttpTypes.SimpleResponse {
}
