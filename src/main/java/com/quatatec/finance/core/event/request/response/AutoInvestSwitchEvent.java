package com.quatatec.finance.core.event.request.response;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 自动投标开关的响应，经 EventBus 发给订阅的页面。
 */
public class AutoInvestSwitchEvent extends HttpTypes.SimpleResponse {
}
