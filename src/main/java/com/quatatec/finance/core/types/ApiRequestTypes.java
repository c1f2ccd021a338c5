/*
 * Member-less event classes for general requests, split between the HttpCall and SimpleResponse
 * bases. A handler whose parameter is one of these classes is not called for events posted as a
 * sibling class, since EventBus matches on the posted object's class and its supertypes.
 */
package com.quatatec.finance.core.types;

import com.quatatec.finance.core.http.HttpTypes;

public final class ApiRequestTypes extends HttpTypes {
    public static class TypeB extends HttpTypes.HttpCall {
    }
    public static class TypeC extends HttpTypes.HttpCall {
    }
    public static class TypeD extends HttpTypes.HttpCall {
    }
    public static class TypeE extends HttpTypes.HttpCall {
    }

    public static class TypeDd extends HttpTypes.HttpCall {
    }

    public static class TypeF extends HttpTypes.SimpleResponse {
    }

    public static class TypeG extends HttpTypes.SimpleResponse {
    }

    public static class TypeH extends HttpTypes.SimpleResponse {
    }

    public static class CashRecordListEvent extends HttpTypes.SimpleResponse {
    }

    public static class FactoringDetailEvent extends HttpTypes.SimpleResponse {
    }

    public static class UserFixInvestListEvent extends HttpTypes.SimpleResponse {
    }
}
