package com.quatatec.finance.core.http.event.pay;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 认证支付银行列表的响应，经 EventBus 发给订阅的页面。
 */
public class AuthBanksEvent extends HttpTypes.SimpleResponse {
}
