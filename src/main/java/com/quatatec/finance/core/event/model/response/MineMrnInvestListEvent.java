package com.quatatec.finance.core.event.model.response;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 我的月润投资列表的响应，经 EventBus 发给订阅的页面。
 */
public class MineMrnInvestListEvent extends HttpTypes.SimpleResponse {
}
