package com.quatatec.finance.core.event.model.remote;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 续投项目数据的响应，经 EventBus 发给订阅的页面。
 */
public class ProjectDataEvent extends HttpTypes.SimpleResponse {
}
