package com.quatatec.finance.core.event.model.remote;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 设置续投金额的响应，经 EventBus 发给订阅的页面。
 */
public class SetContinueInvestEvent extends HttpTypes.SimpleResponse {
}
