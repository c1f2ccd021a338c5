package com.quatatec.finance.core.event.fund;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 我的基金详情的响应，经 EventBus 发给订阅的页面。
 */
public class FundDetailResultEvent extends HttpTypes.SimpleResponse {
}
