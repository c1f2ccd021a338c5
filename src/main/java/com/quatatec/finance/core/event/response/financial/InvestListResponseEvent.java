package com.quatatec.finance.core.event.response.financial;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 理财分类投资列表的响应，经 EventBus 发给订阅的页面。
 */
public class InvestListResponseEvent extends HttpTypes.SimpleResponse {
}
