package com.quatatec.finance.core.http.event.pay;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 用户信息的响应，经 EventBus 发给订阅的页面。
 */
public class UserInfoEvent extends HttpTypes.SimpleResponse {
}
