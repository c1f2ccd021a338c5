package com.quatatec.finance.core.event.api.invest;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 自动投标计划详情的响应，经 EventBus 发给订阅的页面。
 */
public class AutoInvestDetailEvent extends HttpTypes.SimpleResponse {
}
