package com.quatatec.finance.core.event.api.result;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 项目分页列表的响应，经 EventBus 发给订阅的页面。
 */
public class ProjectListEvent extends HttpTypes.SimpleResponse {
}
