package com.quatatec.finance.core.event.response.autoinvest;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 自动投标一键设置的响应，经 EventBus 发给订阅的页面。
 */
public class AutoInvestSetAllEvent extends HttpTypes.SimpleResponse {
}
