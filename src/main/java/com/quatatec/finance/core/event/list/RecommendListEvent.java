package com.quatatec.finance.core.event.list;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 基金推荐列表的响应，经 EventBus 发给订阅的页面。
 */
public class RecommendListEvent extends HttpTypes.SimpleResponse {
}
