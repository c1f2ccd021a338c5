/*
 * Groups empty event classes for form-related calls. EventBus calls a subscriber whose parameter
 * is one of these classes only for objects of that class or a subclass, so each class keeps its
 * responses apart. FormBuilder is a plain holder whose four string fields are set directly after
 * create returns an empty instance.
 */
package com.quatatec.finance.core.types;

import com.quatatec.finance.core.http.HttpTypes;

public final class ApiFormTypes extends HttpTypes {

    public static class FormTypeB extends HttpTypes.HttpCall {
    }

    public static class FormTypeC extends HttpTypes.HttpCall {
    }

    public static class FormTypeD extends HttpTypes.HttpCall {
    }

    public static class FormTypeE extends HttpTypes.HttpCall {
    }

    public static class FormTypeF extends HttpTypes.HttpCall {
    }

    public static class FormTypeG extends HttpTypes.HttpCall {
    }

    public static class FormTypeH extends HttpTypes.SimpleResponse {
    }

    public static class FormTypeI extends HttpTypes.HttpCall {
    }

    public static class FormTypeJ extends HttpTypes.HttpCall {
    }

    /**
     * 绑卡可选银行列表的响应
     */
    public static class BankListEvent extends HttpTypes.SimpleResponse {
    }

    /**
     * 绑卡短信验证码的响应
     */
    public static class BindCardSmsEvent extends HttpTypes.SimpleResponse {
    }

    /**
     * 基金税收居民身份提交的结果
     */
    public static class TaxSubmitEvent extends HttpTypes.SimpleResponse {
    }

    /**
     * 基金绑卡短信校验的结果
     */
    public static class BindCardCheckForm extends HttpTypes.HttpCall {
    }

    /**
     * create does no setup, so key, type, label and value stay null until assigned.
     */
    public static class FormBuilder {
        public String key;
        public String type;
        public String label;
        public String value;

        public static FormBuilder create() {
            return new FormBuilder();
        }
    }
}
