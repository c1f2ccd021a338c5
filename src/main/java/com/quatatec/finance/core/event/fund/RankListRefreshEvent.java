package com.quatatec.finance.core.event.fund;

/**
 * 基金排行列表需要刷新（粘性发出），经 EventBus 发给订阅的页面。
 */
public class RankListRefreshEvent {
}
