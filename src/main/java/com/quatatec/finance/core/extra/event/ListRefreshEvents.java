package com.quatatec.finance.core.extra.event;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 列表页与接口返回用到的事件，MessageEvent 继承本类，可直接写出内部类型名
 */
public class ListRefreshEvents extends HttpTypes {

    /**
     * 列表接口的返回，由 EventCallback 按字段名填好后发出
     */
    public static class ListResponseEvent extends HttpCall {
    }

    /**
     * 单个接口的返回，由 EventCallback 按字段名填好后发出
     */
    public static class RiskAssessEventBase extends HttpCall {
    }

    /**
     * 列表请求被取消，tag 是发请求时带的标识
     */
    public static class RequestCancelEvent extends RequestWrapper {
    }

    /**
     * 让列表页切到 pageType 对应的 tab
     */
    public static class PageTypeEvent {
        public String pageType;

        public PageTypeEvent(String pageType) {
            this.pageType = pageType;
        }
    }
}
