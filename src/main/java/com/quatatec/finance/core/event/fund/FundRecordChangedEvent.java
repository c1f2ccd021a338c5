package com.quatatec.finance.core.event.fund;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 基金交易记录有变化（撤单后），列表需要刷新，经 EventBus 发给订阅的页面。
 */
public class FundRecordChangedEvent extends HttpTypes.SimpleResponse {
}
