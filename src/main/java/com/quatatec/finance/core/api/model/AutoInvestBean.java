/*
 * One auto-invest record with amounts, dates, status and agreement text, plus a list of
 * ContinueInvestProject entries. AutoInvestStatus holds named codes 0 to 4 for the status field.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class AutoInvestBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public double awardRate;
    public double amount;
    public String refundDate;
    /**
     * Numeric code to compare with the AutoInvestStatus constants; for example, 4 means cancelled.
     */
    public int status;
    public long investId;
    public long planId;
    public String statusText;
    public String agreementUrl;
    public String agreementText;

    public List<ContinueInvestProject> list;

    /**
     * 产品ID
     */
    public long productId;

    public static Type getParseType() {
        return new TypeToken<Response<AutoInvestBean>>() {
        }.getType();
    }

    /**
     * The codes run from 0 to 4, from not yet started through in progress, completed and failed to
     * cancelled.
     */
    public static class AutoInvestStatus {
        /**
         * 未开始
         */
        public static final int TYPE_NOT_YET = 0;
        /**
         * 进行中
         */
        public static final int TYPE_START = 1;
        /**
         * 已完成
         */
        public static final int TYPE_SUCCESS = 2;
        /**
         * 失败
         */
        public static final int TYPE_FAIL = 3;

        /**
         * 已取消
         */
        public static final int TYPE_CANCEL = 4;
    }

}
