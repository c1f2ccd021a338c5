package com.quatatec.finance.core.event.response.user;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 邀请关系详情的响应，经 EventBus 发给订阅的页面。
 */
public class RelationsDetailEvent extends HttpTypes.SimpleResponse {
}
