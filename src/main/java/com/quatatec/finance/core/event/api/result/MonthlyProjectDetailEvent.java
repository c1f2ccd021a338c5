package com.quatatec.finance.core.event.api.result;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 月月盈项目详情的响应，经 EventBus 发给订阅的页面。
 */
public class MonthlyProjectDetailEvent extends HttpTypes.SimpleResponse {
}
