package com.quatatec.finance.core.event.response.user;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 账户服务协议状态的响应，经 EventBus 发给订阅的页面。
 */
public class AccountAgreementEvent extends HttpTypes.SimpleResponse {
}
