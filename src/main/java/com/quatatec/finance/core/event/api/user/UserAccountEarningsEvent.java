package com.quatatec.finance.core.event.api.user;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 用户累计收益的响应，经 EventBus 发给订阅的页面。
 */
public class UserAccountEarningsEvent extends HttpTypes.SimpleResponse {
}
