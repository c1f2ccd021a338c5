package com.quatatec.finance.core.event.http.task;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 投资确认信息的响应，经 EventBus 发给订阅的页面。
 */
public class InvestConfirmCall extends HttpTypes.SimpleResponse {
}
