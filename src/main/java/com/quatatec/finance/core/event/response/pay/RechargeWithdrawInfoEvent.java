package com.quatatec.finance.core.event.response.pay;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 充值/提现页面数据的响应，经 EventBus 发给订阅的页面。
 */
public class RechargeWithdrawInfoEvent extends HttpTypes.SimpleResponse {
}
