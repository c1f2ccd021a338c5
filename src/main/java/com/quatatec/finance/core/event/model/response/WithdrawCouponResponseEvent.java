package com.quatatec.finance.core.event.model.response;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 提现券列表的响应，经 EventBus 发给订阅的页面。
 */
public class WithdrawCouponResponseEvent extends HttpTypes.SimpleResponse {
}
