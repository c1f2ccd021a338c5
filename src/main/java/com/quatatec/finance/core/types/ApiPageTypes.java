/*
 * Marker event classes for page calls; their distinct types let EventBus route each response to
 * its own subscribers.
 */
package com.quatatec.finance.core.types;

import com.quatatec.finance.core.http.HttpTypes;

public final class ApiPageTypes extends HttpTypes {
    public static class PageTypeA extends HttpTypes.SimpleResponse {
    }
    public static class PageTypeB extends HttpTypes.HttpCall {
    }
    public static class PageTypeC extends HttpTypes.SimpleResponse {
    }

    public static class PageTypeD extends HttpTypes.HttpCall {
    }
}
