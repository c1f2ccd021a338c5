package com.quatatec.finance.core.event.fund;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 查询全部基金（授权）的响应，经 EventBus 发给订阅的页面。
 */
public class QueryAllFundEvent extends HttpTypes.SimpleResponse {
}
