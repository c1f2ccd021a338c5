package com.quatatec.finance.core.event.bean.response;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 投资确认信息的响应，经 EventBus 发给订阅的页面。
 */
public class ConfirmInfoResponseEvent extends HttpTypes.SimpleResponse {
}
