package com.quatatec.finance.core.http.call.impl;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 风险测评开关的响应，经 EventBus 发给订阅的页面。
 */
public class RiskAssessmentSwitchCall extends HttpTypes.SimpleResponse {
}
