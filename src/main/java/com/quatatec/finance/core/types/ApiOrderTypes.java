/*
 * Groups member-less event classes for order calls, each extending HttpCall or SimpleResponse.
 * Posting an instance reaches only subscribers whose handler takes that class or one of its
 * supertypes, so each class keeps its responses apart from its siblings.
 */
package com.quatatec.finance.core.types;

import com.quatatec.finance.core.http.HttpTypes;

public final class ApiOrderTypes extends HttpTypes {
    public static class OrderTypeA extends HttpTypes.SimpleResponse {
    }

    public static class OrderTypeB extends HttpTypes.HttpCall {
    }

    public static class OrderTypeC extends HttpTypes.HttpCall {
    }

    public static class OrderTypeDd extends HttpTypes.SimpleResponse {
    }

    public static class OrderTypeE extends HttpTypes.SimpleResponse {
    }

    public static class OrderTypeF extends HttpTypes.SimpleResponse {
    }

    public static class OrderTypeG extends HttpTypes.HttpCall {
    }

    public static class OrderTypeH extends HttpTypes.HttpCall {
    }

    public static class OrderTypeI extends HttpTypes.HttpCall {
    }

    public static class OrderTypeJ extends HttpTypes.SimpleResponse {
    }
}
