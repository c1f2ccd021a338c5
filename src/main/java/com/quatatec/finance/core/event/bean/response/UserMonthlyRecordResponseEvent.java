package com.quatatec.finance.core.event.bean.response;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 月月盈投资记录列表的响应，经 EventBus 发给订阅的页面。
 */
public class UserMonthlyRecordResponseEvent extends HttpTypes.SimpleResponse {
}
