package com.quatatec.finance.core.event.fund;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 基金交易记录列表的响应，经 EventBus 发给订阅的页面。
 */
public class FundRecordListEvent extends HttpTypes.SimpleResponse {
}
