package com.quatatec.finance.core.event.factoring;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 保理项目投资的响应，经 EventBus 发给订阅的页面。
 */
public class ProjectInvestEvent extends HttpTypes.SimpleResponse {
}
