package com.quatatec.finance.core.event.response.user;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 电子签章授权信息的响应，经 EventBus 发给订阅的页面。
 */
public class ElectronicSignatureAuthEvent extends HttpTypes.SimpleResponse {
}
