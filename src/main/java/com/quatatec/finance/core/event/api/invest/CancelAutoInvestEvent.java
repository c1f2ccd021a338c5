package com.quatatec.finance.core.event.api.invest;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 取消自动投标计划的响应，经 EventBus 发给订阅的页面。
 */
public class CancelAutoInvestEvent extends HttpTypes.SimpleResponse {
}
