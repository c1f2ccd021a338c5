package com.quatatec.finance.core.event.response.user;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 回款记录列表的响应，经 EventBus 发给订阅的页面。
 */
public class RepaymentRecordListResponseEvent extends HttpTypes.SimpleResponse {
}
