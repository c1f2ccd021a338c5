package com.quatatec.finance.core.event.request.response;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 消息中心广告的响应，经 EventBus 发给订阅的页面。
 */
public class MessageAdEvent extends HttpTypes.SimpleResponse {
}
