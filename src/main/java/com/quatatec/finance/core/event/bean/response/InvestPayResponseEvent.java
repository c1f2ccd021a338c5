package com.quatatec.finance.core.event.bean.response;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 投资支付的响应，经 EventBus 发给订阅的页面。
 */
public class InvestPayResponseEvent extends HttpTypes.SimpleResponse {
}
