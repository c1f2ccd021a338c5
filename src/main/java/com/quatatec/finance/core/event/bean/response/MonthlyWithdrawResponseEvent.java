package com.quatatec.finance.core.event.bean.response;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 月月盈赎回的响应，经 EventBus 发给订阅的页面。
 */
public class MonthlyWithdrawResponseEvent extends HttpTypes.SimpleResponse {
}
