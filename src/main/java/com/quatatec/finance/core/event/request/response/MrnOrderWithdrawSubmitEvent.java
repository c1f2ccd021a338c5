package com.quatatec.finance.core.event.request.response;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 月润预约赎回提交的响应，经 EventBus 发给订阅的页面。
 */
public class MrnOrderWithdrawSubmitEvent extends HttpTypes.SimpleResponse {
}
