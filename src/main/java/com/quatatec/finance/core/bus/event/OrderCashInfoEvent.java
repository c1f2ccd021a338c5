package com.quatatec.finance.core.bus.event;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 订单变现信息的返回
 */
public class OrderCashInfoEvent extends HttpTypes.SimpleResponse {
}
