package com.quatatec.finance.core.event.model.response;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 月润赎回提交的响应，经 EventBus 发给订阅的页面。
 */
public class MrnWithdrawSubmitEvent extends HttpTypes.SimpleResponse {
}
