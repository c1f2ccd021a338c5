package com.quatatec.finance.core.event.http.task;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 投资提交的响应，经 EventBus 发给订阅的页面。
 */
public class InvestSubmitCall extends HttpTypes.SimpleResponse {
}
