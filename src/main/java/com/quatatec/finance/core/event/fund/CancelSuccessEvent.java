package com.quatatec.finance.core.event.fund;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 基金交易撤单成功，经 EventBus 发给订阅的页面。
 */
public class CancelSuccessEvent extends HttpTypes.SimpleResponse {
}
