package com.quatatec.finance.core.http.api.request;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 提现请求的结果（状态、类型与响应），经 EventBus 发给提现页面。
 */
public class WithdrawRequest extends HttpTypes.SimpleResponse {
}
