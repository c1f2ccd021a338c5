package com.quatatec.finance.core.event.fundrecord;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 单只基金交易记录的响应，经 EventBus 发给订阅的页面。
 */
public class FundDetailRecordEvent extends HttpTypes.SimpleResponse {
}
