package com.quatatec.finance.core.event.request.response;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 网贷投资分类列表的响应，经 EventBus 发给订阅的页面。
 */
public class LoanInvestClassifyEvent extends HttpTypes.SimpleResponse {
}
