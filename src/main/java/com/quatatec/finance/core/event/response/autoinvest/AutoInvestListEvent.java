package com.quatatec.finance.core.event.response.autoinvest;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 自动投标列表的响应，经 EventBus 发给订阅的页面。
 */
public class AutoInvestListEvent extends HttpTypes.SimpleResponse {
}
