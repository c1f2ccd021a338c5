package com.quatatec.finance.core.event.http.response;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 存管产品详情的响应，经 EventBus 发给订阅的页面。
 */
public class DepositProductDetailEvent extends HttpTypes.SimpleResponse {
}
