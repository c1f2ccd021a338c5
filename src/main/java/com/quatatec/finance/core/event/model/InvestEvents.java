package com.quatatec.finance.core.event.model;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 投资相关的请求结果事件。
 */
public class InvestEvents {

    /**
     * 我的借款额度提示的响应
     */
    public static class MyLoanQuotaEvent extends HttpTypes.SimpleResponse {
    }
}
