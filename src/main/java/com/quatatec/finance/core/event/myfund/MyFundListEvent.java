package com.quatatec.finance.core.event.myfund;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 我的基金列表的响应，经 EventBus 发给订阅的页面。
 */
public class MyFundListEvent extends HttpTypes.SimpleResponse {
}
