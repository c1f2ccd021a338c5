package com.quatatec.finance.core.event.api.result;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 风险测评开关的响应，经 EventBus 发给订阅的页面。
 */
public class BankCallSwitch extends HttpTypes.SimpleResponse {
}
