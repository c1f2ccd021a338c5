package com.quatatec.finance.core.event.response.project;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 项目详情的响应，经 EventBus 发给订阅的页面。
 */
public class ProjectDetailEvent extends HttpTypes.SimpleResponse {
}
