/*
 * Loan quota gap and rules: two boolean limit flags, a title and content text, and a tooltip built
 * from prefix text, an agreement name with its link, and suffix text.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 借款额度缺口及借款规则
 *
 */
public class LoanQuotaTipInfo implements Serializable {

    public boolean overLimitation;
    public boolean overRisk;

    /**
     * 借款限额文案
     */
    public String title = "";
    /**
     * Starts as an empty string rather than null, like title and every tooltip field.
     */
    public String content = "";
    /**
     * ToolTip文案
     */
    public ToolTip tooltip;
    public static class ToolTip implements Serializable{
        /**
         * ToolTip前文案
         */
        public String prefix = "";
        /**
         * ToolTip协议名称
         */
        public String agreementName = "";
        /**
         * ToolTip后文案
         */
        public String suffix = "";
        /**
         * ToolTip链接地址
         */
        public String link = "";
    }

    /**
     * Gson type for Response<LoanQuotaTipInfo>, with ToolTip parsed as its nested object.
     */
    public static Type getParseType() {
        return new TypeToken<Response<LoanQuotaTipInfo>>() {
        }.getType();
    }
}
