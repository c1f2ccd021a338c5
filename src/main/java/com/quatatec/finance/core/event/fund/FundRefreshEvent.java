package com.quatatec.finance.core.event.fund;

/**
 * 基金首页需要刷新，经 EventBus 发给订阅的页面。
 */
public class FundRefreshEvent {
}
