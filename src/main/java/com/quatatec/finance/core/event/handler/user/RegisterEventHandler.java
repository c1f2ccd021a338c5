package com.quatatec.finance.core.event.handler.user;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 注册请求的响应，经 EventBus 发给订阅的页面。
 */
public class RegisterEventHandler extends HttpTypes.SimpleResponse {
}
