package com.quatatec.finance.core.event.factoring;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 保理投资确认信息的响应，经 EventBus 发给订阅的页面。
 */
public class InvestConfirmInfoEvent extends HttpTypes.SimpleResponse {
}
